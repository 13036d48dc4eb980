/*
 * Orders alerts by ascending getDelaySeconds, so after updateAlertQueue sorts with it the head of
 * the queue is the alert due soonest; equal delays compare as 0, and Collections.sort keeps their
 * input order.
 */
package com.ss.android.newmedia.alert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.dialog.AlertItem;

import java.util.Comparator;

public class AlertComparator implements Comparator {
   public static ChangeQuickRedirect changeRedirect;
   final AlertManager alertManager;

   AlertComparator(AlertManager alertManager) {
      this.alertManager = alertManager;
   }

   /**
    * Uses explicit branches rather than subtraction: 10 against 30 gives -1, 30 against 10 gives 1
    * and 30 against 30 gives 0; neither argument may be null.
    */
   public int compareAlerts(AlertItem first, AlertItem second) {
      int equal = 0;
      int result;
      if(PatchProxy.isSupport(new Object[]{first, second}, this, changeRedirect, false, 19099, new Class[]{AlertItem.class, AlertItem.class}, Integer.TYPE)) {
         result = ((Integer)PatchProxy.accessDispatch(new Object[]{first, second}, this, changeRedirect, false, 19099, new Class[]{AlertItem.class, AlertItem.class}, Integer.TYPE)).intValue();
      } else {
         int firstDelay = first.getDelaySeconds();
         int secondDelay = second.getDelaySeconds();
         result = equal;
         if(firstDelay != secondDelay) {
            if(firstDelay < secondDelay) {
               result = -1;
            } else {
               result = 1;
            }
         }
      }

      return result;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareAlerts((AlertItem)first, (AlertItem)second);
   }
}
