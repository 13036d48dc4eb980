/*
 * Counts rapid taps once the debug info is already shown, using the same pendingState and
 * lastTimestamp fields on the activity that the unlock listener uses.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugCountClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   DebugCountClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18109, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18109, new Class[]{View.class}, Void.TYPE);
      } else if (this.activity.isDebugInfoShown) {
         long now = System.currentTimeMillis();
         int count;
         // A gap of 1000 ms or more restarts the count at 1, but a zero lastTimestamp (no earlier
         // tap) keeps incrementing; for example, taps 300 ms apart go 3 then 4, while a tap 1200
         // ms later gives 1.
         if (now - this.activity.lastTimestamp >= 1000L && this.activity.lastTimestamp != 0L) {
            count = 1;
         } else {
            count = this.activity.pendingState + 1;
         }

         // lastTimestamp is updated on every counted tap, so each gap is measured from the
         // previous tap and not from the first.
         this.activity.pendingState = count;
         this.activity.lastTimestamp = now;
      }
   }
}
