/*
 * On animation end, snaps the layout's ViewPager to startX + deltaX with unchanged vertical
 * scroll, unless guideState is 2. For example, startX 100 and deltaX 60 give 160 exactly, even if
 * the last frame truncated to 159.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerStepEndListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float startX;
  final float deltaX;

  SlideRightPowerStepEndListener(SlideRightPowerGuideLayout _layout, float _startX, float _deltaX) {
    layout = _layout;
    startX = _startX;
    deltaX = _deltaX;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21876, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21876, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    super.onAnimationEnd(animation);

    // Requires a bound ViewPager; guideState 2 skips the snap and keeps whatever position the
    // frames reached.
    if (layout.tryBindViewPager()) {
      switch (layout.guideState) {
        case 2:
          // skip
          break;
        default:
          layout.viewPager.scrollTo((int) (startX + deltaX), layout.viewPager.getScrollY());
          break;
      }
    }
  }
}
