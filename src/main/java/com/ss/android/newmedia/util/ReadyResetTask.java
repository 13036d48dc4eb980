/*
 * Runnable that ReadyGate posts to reopen the gate by setting ready.
 */
package com.ss.android.newmedia.util;

public final class ReadyResetTask implements Runnable {
   ReadyResetTask() {
   }

   @Override
   public void run() {
      ReadyGate.ready = true;
   }
}
