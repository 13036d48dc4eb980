/*
 * Posted on the manager's handler by scheduleAlert, this runnable calls the manager's clear, which
 * checks the head of the alert queue and then either shows it or posts another check.
 */
package com.ss.android.newmedia.alert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlertCheckRunnable implements Runnable {
   public static ChangeQuickRedirect changeRedirect;
   final AlertManager alertManager;

   AlertCheckRunnable(AlertManager alertManager) {
      this.alertManager = alertManager;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19098, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19098, new Class[0], Void.TYPE);
      } else {
         this.alertManager.clear();
      }
   }
}
