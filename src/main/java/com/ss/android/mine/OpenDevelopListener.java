/*
 * Click handler that starts DevelopActivity, the activity type that DevelopToggleListener holds,
 * from the settings activity.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenDevelopListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   OpenDevelopListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18105, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18105, new Class[]{View.class}, Void.TYPE);
      } else {
         // The intent is explicit and carries no extras; it is launched with the settings activity
         // as context.
         Intent intent = new Intent(this.activity, DevelopActivity.class);
         this.activity.startActivity(intent);
      }
   }
}
