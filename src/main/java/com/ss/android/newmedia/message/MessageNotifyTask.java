/*
 * A Runnable that delivers one push message with an already loaded bitmap. It tries an in-app
 * display first, falls back to a system notification, and records the message id afterwards either
 * way.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;

public final class MessageNotifyTask implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final BaseAppData app;
   final Bitmap bitmap;
   final Context context;
   final PushMessage message;

   MessageNotifyTask(PushMessage message, Context context, BaseAppData app, Bitmap bitmap) {
      this.message = message;
      this.context = context;
      this.app = app;
      this.bitmap = bitmap;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19349, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19349, new Class[0], Void.TYPE);
      } else {
         // hasShown short-circuits this test, so a message already shown skips handleInAppMessage
         // and goes straight to notifyMessage. When the in-app path returns true, the message is
         // removed from PendingMessageManager by msgId.
         if(!this.message.hasShown && MessageStats.handleInAppMessage(this.context, this.app, this.message)) {
            PendingMessageManager.getInstance(this.context).removeMessage(this.message.msgId);
         } else {
            MessageStats.notifyMessage(this.context, this.app, this.bitmap, this.message);
         }

         // This runs after both branches, so the id is saved whether the message was shown in-app
         // or as a notification.
         MessageStats.saveMessageId(this.context, this.message.msgId, this.app);
      }

   }
}
