/*
 * A background thread that refreshes the app log config on the shared MessageManager and then
 * reports the notification-enabled state, in that order.
 */
package com.ss.android.newmedia.message;

import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigLoadTask extends NamedThread {
   public static ChangeQuickRedirect changeQuickRedirect;
   final MessageManager config;

   ConfigLoadTask(MessageManager config) {
      this.config = config;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19302, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19302, new Class[0], Void.TYPE);
      } else {
         // An empty flag array is passed, and the report below runs only after this refresh
         // returns on the same thread.
         this.config.refreshAppLogConfig(new boolean[0]);
         this.config.reportNotifyEnabledLoad();
      }

   }
}
