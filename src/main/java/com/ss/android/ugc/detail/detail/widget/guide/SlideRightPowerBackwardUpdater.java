/*
 * Scrolls the layout's ViewPager from startX + deltaX back to startX, linearly in the animated
 * fraction, leaving the vertical scroll unchanged. For example, startX 0, deltaX 80 and fraction
 * 0.5 give 0 + 80 - 40 = 40.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerBackwardUpdater implements ValueAnimator.AnimatorUpdateListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float startX;
  final float deltaX;

  SlideRightPowerBackwardUpdater(SlideRightPowerGuideLayout _layout, float _startX, float _deltaX) {
    layout = _layout;
    startX = _startX;
    deltaX = _deltaX;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 21877, new Class[]{ValueAnimator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 21877, new Class[]{ValueAnimator.class}, Void.TYPE);
      return;
    }

    // Frames where no ViewPager can be bound are skipped; the x value is truncated to int.
    if (layout.tryBindViewPager()) {
      layout.viewPager.scrollTo((int) (startX + deltaX - deltaX * valueAnimator.getAnimatedFraction()), layout.viewPager.getScrollY());
    }
  }
}
