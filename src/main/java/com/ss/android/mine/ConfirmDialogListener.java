/*
 * Dialog button handler that signs the user out through the activity's signOut when any button it
 * is attached to is pressed.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   ConfirmDialogListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         // which is ignored and the dialog is not dismissed here, so only the button this listener
         // is registered on decides that a press means confirm.
         this.activity.signOut();
      }
   }
}
