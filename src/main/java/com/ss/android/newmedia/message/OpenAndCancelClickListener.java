/*
 * Handles a click on a push pop-up in three steps. It logs pop_window_click with the message id,
 * starts the prepared intent, then cancels the system notification tagged app_notify for the same
 * message.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenAndCancelClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final Context context;
   final Intent intent;
   final PushMessage message;

   OpenAndCancelClickListener(Context context, PushMessage message, Intent intent) {
      this.context = context;
      this.message = message;
      this.intent = intent;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 19351, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 19351, new Class[]{View.class}, Void.TYPE);
      } else {
         try {
            // Each step runs only if the one before did not throw, so a failed log or a failed
            // start leaves the notification in place.
            MessageStats.logMessageEvent(this.context, "pop_window_click", this.message.msgId, -1L, this.message.hasShown);
            this.context.startActivity(this.intent);
            // The manager is a static field of MessageStats and may be null, in which case no
            // cancel happens.
            if(MessageStats.notificationManager != null) {
               // NotificationManager.cancel(tag, id) removes only a notification posted with the
               // same tag and id, so msgId must match the id used when posting.
               MessageStats.notificationManager.cancel("app_notify", this.message.msgId);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
