/*
 * Click listener for the popup's reason text: it logs a dislike "confirm_no_reason" event with the
 * popup's context, then hands the same view to the wrapped listener, so each confirm tap is
 * counted before the caller's handler runs.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class DislikeClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final DislikePopup dislikePopup;
  
  final View.OnClickListener listener;
  
  DislikeClickListener(DislikePopup paramDislikePopup, View.OnClickListener paramOnClickListener) {
    dislikePopup = paramDislikePopup;
    listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView) {
    // When a Robust patch covers this method, accessDispatch runs it instead of the body.
    if (PatchProxy.isSupport(new Object[] { paramView }, this, changeQuickRedirect, false, 13249, new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramView }, this, changeQuickRedirect, false, 13249, new Class[] { View.class }, void.class);
      return;
    } 
    EventLogger2.logEvent(dislikePopup.context, "dislike", "confirm_no_reason");
    listener.onClick(paramView);
  }
}
