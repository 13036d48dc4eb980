/*
 * Scrolls the layout's ViewPager forward from startX by deltaX times the animated fraction,
 * keeping the vertical scroll. For example, startX 100, deltaX 60 and fraction 0.5 give 130, and
 * fraction 1 gives 160.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;

  final float startX;
  final float deltaX;

  SlideRightPowerProgressUpdater(SlideRightPowerGuideLayout _layout, float _startX, float _deltaX) {
    layout = _layout;
    startX = _startX;
    deltaX = _deltaX;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 21879, new Class[]{ValueAnimator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 21879, new Class[]{ValueAnimator.class}, Void.TYPE);
      return;
    }

    // Skips the frame when no ViewPager can be bound; the cast truncates toward zero.
    if (layout.tryBindViewPager()) {
      layout.viewPager.scrollTo((int) (startX + deltaX * animator.getAnimatedFraction()), layout.viewPager.getScrollY());
    }
  }
}
