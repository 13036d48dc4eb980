/*
 * When an animation ends, sets the layout's ViewPager to startX + deltaX, the point the forward
 * updaters reach at fraction 1, unless guideState is 2. This lands the pager exactly on the end
 * position even if truncated frames left it a pixel short.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerStepEndAltListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float startX;
  final float deltaX;

  SlideRightPowerStepEndAltListener(SlideRightPowerGuideLayout _layout, float _startX, float _deltaX) {
    layout = _layout;
    startX = _startX;
    deltaX = _deltaX;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21880, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21880, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    super.onAnimationEnd(animation);

    // No ViewPager means no scroll; guideState 2 leaves the pager at its last frame position.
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
