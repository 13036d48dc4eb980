/*
 * Receives crash logs from AppLog and forwards each non-empty one to the JAVA_CRASH listeners of
 * the shared CrashCallbackRegistry. The registry creates this bridge and registers it with AppLog
 * once, in registerAppLogCallback.
 */
package com.ss.android.article.common.crash;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

public class AppLogCrashBridge implements AppLog.CrashCallback {
   public static ChangeQuickRedirect quickRedirect;
   final CrashCallbackRegistry registry;

   AppLogCrashBridge(CrashCallbackRegistry registry) {
      this.registry = registry;
   }

   @Override
   public void onAppLog(String log) {
      if(PatchProxy.isSupport(new Object[]{log}, this, quickRedirect, false, 13329, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{log}, this, quickRedirect, false, 13329, new Class[]{String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(log)) {
         this.registry.notifyListeners(this.registry.javaCallbacks, log);
      }

   }
}
