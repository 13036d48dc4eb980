/*
 * When an animation ends, snaps the layout's ViewPager to a fixed targetX, keeping its vertical
 * scroll, unless guideState is 2. The snap lands the pager exactly on the target even when the
 * per-frame scrolls truncated or the last frame stopped short.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerEndResetAltListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float targetX;

  SlideRightPowerEndResetAltListener(SlideRightPowerGuideLayout _layout, float _targetX) {
    layout = _layout;
    targetX = _targetX;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 21882, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 21882, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    super.onAnimationEnd(animator);

    // Without a bound ViewPager nothing happens; guideState 2 leaves the pager where it is.
    if (layout.tryBindViewPager()) {
      switch (layout.guideState) {
        case 2:
          // skip
          break;
        default:
          layout.viewPager.scrollTo((int) targetX, layout.viewPager.getScrollY());
          break;
      }
    }
  }
}
