/*
 * Animation listener that closes a DislikeDialog when the animation it is set on ends; start and
 * repeat events are ignored.
 */
package com.ss.android.article.common.dislike;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeDismissListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final DislikeDialog popup;
  
  DislikeDismissListener(DislikeDialog paramDislikeDialog) {
    popup = paramDislikeDialog;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation) {
    if (PatchProxy.isSupport(new Object[] { paramAnimation }, this, changeQuickRedirect, false, 13235, new Class[] { Animation.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramAnimation }, this, changeQuickRedirect, false, 13235, new Class[] { Animation.class }, void.class);
      return;
    } 
    // Dismisses only while the dialog is still showing and its view is valid, so an animation that
    // ends after the dialog has closed does nothing.
    if (popup.isShowing() && popup.isViewValid())
      popup.dismiss(); 
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
