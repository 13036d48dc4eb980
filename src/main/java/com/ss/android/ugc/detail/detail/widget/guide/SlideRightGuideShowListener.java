/*
 * Drives the show phase of SlideRightGuideLayout. At animation start the swipeRightRootView
 * becomes visible and fully opaque. At the end a message with what 16 is queued on the layout's
 * messageHandler to arrive 5000 ms later, and the listener itself does nothing further.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRightGuideShowListener extends AnimatorListenerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  final SlideRightGuideLayout guideLayout;

  SlideRightGuideShowListener(SlideRightGuideLayout guideLayout) {
    this.guideLayout = guideLayout;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 21862, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 21862, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    ViewUtils.setViewVisibility(guideLayout.swipeRightRootView, View.VISIBLE);
    // Alpha is set to 1 so the view is opaque from the first frame, whatever alpha an earlier run
    // left it with.
    guideLayout.swipeRightRootView.setAlpha(1f);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 21863, new Class[]{Animator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 21863, new Class[]{Animator.class}, Void.TYPE);
      return;
    }
    // Message.obtain takes a message from the pool; sendMessageDelayed then targets it at
    // messageHandler.
    Message message = Message.obtain();
    message.what = 16;
    // With no handler the message is never sent, so nothing follows the show 5 seconds later.
    if (guideLayout.messageHandler != null) {
      guideLayout.messageHandler.sendMessageDelayed(message, 5000);
    }
  }
}
