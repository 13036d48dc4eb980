/*
 * Keeps a static ready flag that scheduleReset clears and a shared ReadyResetTask sets back to
 * true after five seconds through one Handler; isReady reads it.
 */
package com.ss.android.newmedia.util;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReadyGate {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static Handler handler = new Handler();
   private static Runnable resetTask = new ReadyResetTask();
   static boolean ready = true;

   public static boolean isReady() {
      return ready;
   }

   // Marks the gate as not ready and re-opens it after 5 seconds
   public static void scheduleReset() {
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19753, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19753, new Class[0], Void.TYPE);
      } else {
         ready = false;
         // Cancelling the pending task first means repeated calls restart the five-second wait
         // from the latest call.
         handler.removeCallbacks(resetTask);
         handler.postDelayed(resetTask, 5000L);
      }
   }
}
