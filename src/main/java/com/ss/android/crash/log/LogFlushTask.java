/*
 * Background task that asks a CrashLogStore to process its pending logs and then its native crash
 * files, at a priority chosen by whoever creates it.
 */
package com.ss.android.crash.log;

import com.bytedance.frameworks.core.thread.PriorityRunnable;
import com.bytedance.frameworks.core.thread.TTPriority;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogFlushTask extends PriorityRunnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final CrashLogStore logger;

   LogFlushTask(CrashLogStore logger, TTPriority.Priority priority) {
      super(priority);
      this.logger = logger;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, '\u3c71', new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, '\u3c71', new Class[0], Void.TYPE);
      } else {
         try {
            // If this step throws, the native crash step is skipped for this run and the error is
            // swallowed.
            this.logger.processPendingLogs();
            this.logger.processNativeCrashes();
         } catch (Throwable ignored) {
            return;
         }

      }
   }
}
