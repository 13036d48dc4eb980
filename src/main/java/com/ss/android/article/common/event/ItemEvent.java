/*
 * Event carrying an item id and an enabled flag. The static post method builds one and posts it
 * through MessageBus.
 */
package com.ss.android.article.common.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;

public class ItemEvent {
   public static ChangeQuickRedirect quickRedirect;
   public boolean enabled;
   public long itemId;

   /**
    * Builds a fresh event on each call. Its fields are public, so whatever receives it reads them
    * directly.
    */
   public static void post(long itemId, boolean enabled) {
      // For the patch dispatch the flag is boxed as a Byte, 1 for true and 0 for false.
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(itemId), Byte.valueOf((byte)(enabled ? 1 : 0))}, (Object)null, quickRedirect, true, 13311, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId), Byte.valueOf((byte)(enabled ? 1 : 0))}, (Object)null, quickRedirect, true, 13311, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         ItemEvent event = new ItemEvent();
         event.itemId = itemId;
         event.enabled = enabled;
         MessageBus.post(event);
      }

   }
}
