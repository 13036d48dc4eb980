/*
 * Dialog choice handler for comment mode: it closes the dialog, then stores the chosen position
 * through setCommentMode on the settings activity.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentModeDialogListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   CommentModeDialogListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18113, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18113, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         // The position in which is forwarded as is, because no bounds check or mapping happens in
         // this class.
         dialog.dismiss();
         this.activity.setCommentMode(which);
      }
   }
}
