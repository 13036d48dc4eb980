/*
 * Click handler that asks the settings activity to show its clear-cache dialog through
 * showClearCacheDialog, unless a loaded Robust patch handles the click.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HandleClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   HandleClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18111, new Class[]{View.class}, Void.TYPE)) {
         // In the patched path the original body is skipped entirely, so this class does not show
         // the dialog.
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18111, new Class[]{View.class}, Void.TYPE);
      } else {
         this.activity.showClearCacheDialog();
      }
   }
}
