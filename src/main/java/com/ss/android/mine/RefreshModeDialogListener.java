/*
 * Dialog choice handler for refresh mode: it closes the dialog, then passes the chosen position to
 * setRefreshMode on the settings activity.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshModeDialogListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   RefreshModeDialogListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18115, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18115, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         // The dialog is dismissed before setRefreshMode runs, and which, the tapped list
         // position, is passed unchanged with no bounds check here.
         dialog.dismiss();
         this.activity.setRefreshMode(which);
      }
   }
}
