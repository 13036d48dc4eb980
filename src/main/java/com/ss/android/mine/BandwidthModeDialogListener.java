/*
 * Dialog choice handler for the bandwidth mode list: it closes the dialog and hands the tapped
 * item's position to the owning settings activity.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BandwidthModeDialogListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   BandwidthModeDialogListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18114, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18114, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         // The dialog is dismissed before setBandwidthMode runs, and which is passed on unchanged,
         // so the order of items in the dialog must match the values setBandwidthMode expects.
         dialog.dismiss();
         this.activity.setBandwidthMode(which);
      }
   }
}
