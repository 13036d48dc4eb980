/*
 * Receives logs from CrashCollector and forwards each non-empty one to the ANR listeners of
 * CrashCallbackRegistry.
 */
package com.ss.android.article.common.crash;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.crash.log.CrashCollector;

public class LogCrashBridge implements CrashCollector.LogListener {
   public static ChangeQuickRedirect quickRedirect;
   final CrashCallbackRegistry registry;

   LogCrashBridge(CrashCallbackRegistry registry) {
      this.registry = registry;
   }

   /**
    * The type and tag arguments are ignored, so every non-empty log the collector reports reaches
    * the ANR listeners, whatever its type.
    */
   @Override
   public void onLog(int type, String tag, String log) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(type), tag, log}, this, quickRedirect, false, 13328, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), tag, log}, this, quickRedirect, false, 13328, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(log)) {
         this.registry.notifyListeners(this.registry.anrCallbacks, log);
      }

   }
}
