/*
 * Tap handler for the edit-profile entry: it logs a "setting"/"enter_edit_profile" event, then
 * opens AccountEditActivity only if the activity's ensureLoggedIn check returns false.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;
import com.ss.android.common.stats.EventLogger;

public class EditProfileClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   EditProfileClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18117, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18117, new Class[]{View.class}, Void.TYPE);
      } else {
         // The event is logged before the check, so it counts every tap, including taps that do
         // not open the editor.
         EventLogger.onEvent(this.activity, "setting", "enter_edit_profile");
         if (!this.activity.ensureLoggedIn()) {
            // The explicit intent is built with the settings activity as its context and is
            // started from that same activity.
            Intent intent = new Intent(this.activity, AccountEditActivity.class);
            this.activity.startActivity(intent);
         }

      }
   }
}
