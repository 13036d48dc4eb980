/*
 * Receives launch crash reports from LaunchCrashMonitor2 and forwards each non-empty log to the
 * LAUNCH_CRASH listeners through notifyListeners. The Context argument is not used.
 */
package com.ss.android.article.common.crash;

import android.content.Context;

import com.bytedance.article.common.launchcrash.CrashEvent;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchCrashBridge implements CrashEvent {
   public static ChangeQuickRedirect quickRedirect;
   final CrashCallbackRegistry registry;

   LaunchCrashBridge(CrashCallbackRegistry registry) {
      this.registry = registry;
   }

   @Override
   public void onLaunchCrash(Context context, String log) {
      if(PatchProxy.isSupport(new Object[]{context, log}, this, quickRedirect, false, 13330, new Class[]{Context.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, log}, this, quickRedirect, false, 13330, new Class[]{Context.class, String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(log)) {
         this.registry.notifyListeners(this.registry.launchCallbacks, log);
      }

   }

   /**
    * Answers true for any log without inspecting it.
    */
   @Override
   public boolean shouldReport(String log) {
      return true;
   }
}
