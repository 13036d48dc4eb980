/*
 * Scrolls the layout's ViewPager horizontally from startX + deltaX back toward startX as the
 * animation advances, keeping the current vertical scroll. For example, with startX 100, deltaX 60
 * and fraction 0.25 it scrolls to 100 + 60 - 15 = 145, and at fraction 1 it reaches 100.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerBackwardProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float startX;
  final float deltaX;

  SlideRightPowerBackwardProgressUpdater(SlideRightPowerGuideLayout _layout, float _startX, float _deltaX) {
    layout = _layout;
    startX = _startX;
    deltaX = _deltaX;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 21881, new Class[]{ValueAnimator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 21881, new Class[]{ValueAnimator.class}, Void.TYPE);
      return;
    }

    // When tryBindViewPager returns false the frame is skipped, and the int cast truncates the
    // fractional pixel.
    if (layout.tryBindViewPager()) {
      layout.viewPager.scrollTo((int) (startX + deltaX - deltaX * valueAnimator.getAnimatedFraction()), layout.viewPager.getScrollY());
    }
  }
}
