/*
 * Crash kinds that CrashCallbackRegistry.addCallback uses to pick a listener list. addCallback
 * compares their distinct ints, 1 to 4, rather than the constants themselves.
 */
package com.ss.android.article.common.crash;

import com.meituan.robust.ChangeQuickRedirect;

public class CrashCallBackConstants {
   public static enum CrashType {
      JAVA_CRASH(1),
      ANR(2),
      NATIVE_CRASH(3),
      LAUNCH_CRASH(4);

      public static ChangeQuickRedirect changeQuickRedirect;
      final int priority;

      private CrashType(int priority) {
         this.priority = priority;
      }

      public int getValue() {
         return this.priority;
      }
   }
}
