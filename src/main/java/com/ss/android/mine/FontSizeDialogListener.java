/*
 * Dialog choice handler for font size that closes the dialog and passes the chosen item position
 * to setFontSize on the settings activity.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontSizeDialogListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   FontSizeDialogListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18112, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18112, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         // which is the list position from the dialog, so 0 is the first entry, and it reaches
         // setFontSize with no mapping or check.
         dialog.dismiss();
         this.activity.setFontSize(which);
      }
   }
}
