/*
 * Handles taps on the share dialog's cancel button by calling the dialog's dismissIfValid, so the
 * dialog's cancel logging and cleanup run. When PatchProxy reports a redirect in quickRedirect,
 * the call goes to PatchProxy.accessDispatch instead.
 */
package com.ss.android.article.share.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect quickRedirect;
   final ShareDialog dialog;

   public CancelClickListener(ShareDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 14031, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 14031, new Class[]{View.class}, Void.TYPE);
      } else {
         this.dialog.dismissIfValid();
      }
   }
}
