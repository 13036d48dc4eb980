/*
 * A click listener for a push pop-up that records a pop_window_click event for the message and
 * then opens the intent fixed at construction.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenActivityClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final Context context;
   final Intent intent;
   final PushMessage message;

   OpenActivityClickListener(Context context, PushMessage message, Intent intent) {
      this.context = context;
      this.message = message;
      this.intent = intent;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 19350, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 19350, new Class[]{View.class}, Void.TYPE);
      } else {
         try {
            // Logging comes first, so if it throws the activity is not started. -1 is passed as
            // the numeric value, and the message's hasShown flag is passed along.
            MessageStats.logMessageEvent(this.context, "pop_window_click", this.message.msgId, -1L, this.message.hasShown);
            this.context.startActivity(this.intent);
         } catch (Exception e) {
            // Exceptions from logging or from startActivity, such as ActivityNotFoundException,
            // are printed, and the click then has no further effect.
            e.printStackTrace();
         }
      }

   }
}
