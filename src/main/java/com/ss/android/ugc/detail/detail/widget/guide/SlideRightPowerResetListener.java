/*
 * At the end of an animation it hides the guide image by resetting its alpha and translation to 0,
 * then snaps the layout's ViewPager to targetX unless guideState is 2. Because Android calls
 * onAnimationEnd after a cancel too, the reset also runs for cancelled animations.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerResetListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float targetX;

  SlideRightPowerResetListener(SlideRightPowerGuideLayout _layout, float _targetX) {
    layout = _layout;
    targetX = _targetX;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 21878, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 21878, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    super.onAnimationEnd(animator);

    // The image reset happens before and regardless of the ViewPager binding and guideState
    // checks, so the image is hidden even when the scroll is skipped.
    layout.guideImageView.setAlpha(0f);
    layout.guideImageView.setTranslationX(0f);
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
