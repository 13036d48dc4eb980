/*
 * Idle handler, registered by PreDrawIdleListener, that refreshes the main activity's categories
 * once the main message queue has no pending work.
 */
package com.ss.android.article.base.feature.main;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdleQueueHandler implements MessageQueue.IdleHandler {
   public static ChangeQuickRedirect changeQuickRedirect;
   final PreDrawIdleListener owner;

   IdleQueueHandler(PreDrawIdleListener owner) {
      this.owner = owner;
   }

   @Override
   public boolean queueIdle() {
      boolean result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], boolean.class)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], boolean.class)).booleanValue();
      } else {
         this.owner.activity.refreshCategories();
         // Returning false removes this handler from the queue after its first run, so the refresh
         // happens only once.
         result = false;
      }

      return result;
   }
}
