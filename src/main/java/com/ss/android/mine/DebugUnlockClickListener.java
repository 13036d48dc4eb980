/*
 * Unlocks the debug info on the settings screen. While the info is hidden, it counts quick taps in
 * the activity's pendingState counter. On reaching five, it fills debugInfoText with the result of
 * buildDebugInfo() and marks the info as shown.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugUnlockClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   DebugUnlockClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18108, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18108, new Class[]{View.class}, Void.TYPE);
      } else if (!this.activity.isDebugInfoShown) {
         // Five taps, each less than a second after the previous one, reveal the debug info.
         long now = System.currentTimeMillis();
         int count;
         // A gap of exactly 1000 ms already resets the count; with taps at 0, 400, 800, 1200 and
         // 1600 ms, starting from pendingState 0, the count runs from 1 to 5 and the info appears
         // on the last tap.
         if (now - this.activity.lastTimestamp >= 1000L && this.activity.lastTimestamp != 0L) {
            count = 1;
         } else {
            count = this.activity.pendingState + 1;
         }

         this.activity.pendingState = count;
         if (this.activity.pendingState >= 5) {
            String debugInfo = this.activity.buildDebugInfo();
            this.activity.debugInfoText.setText(debugInfo);
            // Once this is set, this listener ignores taps, since its body runs only while
            // isDebugInfoShown is false.
            this.activity.isDebugInfoShown = true;
         }

         this.activity.lastTimestamp = now;
      }
   }
}
