/*
 * Ends a hide animation on SlideRightGuideLayout by setting its swipeRightRootView to GONE, so the
 * faded view stops taking layout space and touches. Start is an empty override, so the view stays
 * as it was while the animation runs.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightGuideHideListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightGuideLayout guideLayout;

  SlideRightGuideHideListener(SlideRightGuideLayout guideLayout) {
    this.guideLayout = guideLayout;
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 21864, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 21864, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    // Android also calls onAnimationEnd after a cancel, so a cancelled hide leaves the view gone
    // too.
    ViewUtils.setViewVisibility(guideLayout.swipeRightRootView, View.GONE);
  }
}
