/*
 * Dialog handler that, for any button it is attached to, closes the dialog, clears the activity's
 * cache through clearCache, and then clears the WebView cache through AppUtil.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   LogoutDialogListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18110, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeRedirect, false, 18110, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         // which is ignored; the dialog is dismissed first, then the two cache clears run one
         // after the other, with the activity passed as context to the WebView step.
         dialog.dismiss();
         this.activity.clearCache();
         AppUtil.clearWebViewCache(this.activity);
      }
   }
}
