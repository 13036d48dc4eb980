/*
 * Scrolls the layout's ViewPager forward from startX toward startX + deltaX in step with the
 * animated fraction, keeping the vertical scroll. For example, startX 0, deltaX 90 and fraction
 * 1/3 give 30, and fraction 1 gives 90.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightPowerStepUpdater implements ValueAnimator.AnimatorUpdateListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout layout;
  final float startX;
  final float deltaX;

  SlideRightPowerStepUpdater(SlideRightPowerGuideLayout _layout, float _startX, float _deltaX) {
    layout = _layout;
    startX = _startX;
    deltaX = _deltaX;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 21875, new Class[]{ValueAnimator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 21875, new Class[]{ValueAnimator.class}, Void.TYPE);
      return;
    }
    // Frames are dropped when tryBindViewPager returns false, and x is truncated to int.
    if (layout.tryBindViewPager()) {
      layout.viewPager.scrollTo((int) (startX + deltaX * valueAnimator.getAnimatedFraction()), layout.viewPager.getScrollY());
    }
  }
}
