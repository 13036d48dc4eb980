/*
 * Receives native crash logs from JniToJava and passes them to CrashCallbackRegistry.dispatchLog,
 * which serves the keyword listeners and the NATIVE_CRASH listeners.
 */
package com.ss.android.article.common.crash;

import com.bytedance.article.common.nativecrash.JniToJava;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JniCrashBridge implements JniToJava.StackCallback {
   public static ChangeQuickRedirect quickRedirect;
   final CrashCallbackRegistry registry;

   JniCrashBridge(CrashCallbackRegistry registry) {
      this.registry = registry;
   }

   @Override
   public void onCrashLogReady(String log) {
      if(PatchProxy.isSupport(new Object[]{log}, this, quickRedirect, false, 13327, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{log}, this, quickRedirect, false, 13327, new Class[]{String.class}, Void.TYPE);
      } else {
         // There is no empty check here because dispatchLog does its own. Any Throwable from the
         // listeners is caught so it does not travel back into JniToJava.
         try {
            this.registry.dispatchLog(log);
         } catch (Throwable ignored) {
            ;
         }

      }
   }
}
