/*
 * Listens to a guide animation on SlideRightPowerGuideLayout: at start it sets the layout's
 * guideState to 0, and it reports start, cancel and end to the layout's optional callback. Cancel
 * and end both move the guide image back to translation 0 and alpha 0, hiding it in its resting
 * place, but they report different callbacks.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightGuideAnimListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightPowerGuideLayout guideLayout;

  SlideRightGuideAnimListener(SlideRightPowerGuideLayout _guideLayout) {
    guideLayout = _guideLayout;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21883, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21883, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    super.onAnimationStart(animation);
    // The step-end and reset listeners skip their final scroll only when guideState is 2, so
    // resetting it to 0 here lets those scrolls run for this animation.
    guideLayout.guideState = 0;
    if (guideLayout.callback != null) {
      guideLayout.callback.onGuideStart();
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21884, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21884, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    // Android calls onAnimationEnd after a cancel as well, so a cancelled run reports
    // onGuideDismiss followed by onGuideFinish.
    super.onAnimationCancel(animation);
    guideLayout.guideImageView.setTranslationX(0f);
    guideLayout.guideImageView.setAlpha(0f);
    // callback may be null; each event checks it before calling.
    if (guideLayout.callback != null) {
      guideLayout.callback.onGuideDismiss();
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21885, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21885, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    super.onAnimationEnd(animation);
    guideLayout.guideImageView.setTranslationX(0f);
    guideLayout.guideImageView.setAlpha(0f);
    if (guideLayout.callback != null) {
      guideLayout.callback.onGuideFinish();
    }
  }
}
