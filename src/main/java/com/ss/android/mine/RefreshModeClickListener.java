/*
 * Click handler that opens the refresh mode dialog through showRefreshDialog on the owning
 * settings activity, unless a loaded Robust patch takes the call.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshModeClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   RefreshModeClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // isSupport and accessDispatch get the same arguments, so a patched method sees the same
      // view.
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18121, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18121, new Class[]{View.class}, Void.TYPE);
      } else {
         this.activity.showRefreshDialog();
      }
   }
}
