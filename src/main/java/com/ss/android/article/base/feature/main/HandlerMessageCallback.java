/*
 * Turns an event callback into a message 201 on the main activity's handler. The message carries
 * the first argument as an Integer, and the callback always returns null.
 */
package com.ss.android.article.base.feature.main;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class HandlerMessageCallback implements EventListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   HandlerMessageCallback(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public Object onCallback(Object... args) {
      Object result;
      if(PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 10273, new Class[]{Object[].class}, Object.class)) {
         result = PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 10273, new Class[]{Object[].class}, Object.class);
      } else {
         // args[0] must be an Integer, so a missing first argument, or one of another type, throws
         // before anything is posted.
         int value = ((Integer)args[0]).intValue();
         // Post at most one pending message 201 at a time
         if(this.activity.mainHandler != null && !this.activity.mainHandler.hasMessages(201)) {
            Message message = Message.obtain();
            message.what = 201;
            message.obj = Integer.valueOf(value);
            this.activity.mainHandler.sendMessage(message);
         }

         result = null;
      }

      return result;
   }
}
