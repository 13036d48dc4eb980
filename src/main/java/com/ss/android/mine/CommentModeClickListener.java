/*
 * Click handler that opens the comment mode dialog through showCommentDialog on the owning
 * settings activity, unless a loaded Robust patch takes the call.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentModeClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   CommentModeClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // isSupport and accessDispatch get identical arguments, so a patched method sees the same
      // view.
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18120, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18120, new Class[]{View.class}, Void.TYPE);
      } else {
         this.activity.showCommentDialog();
      }
   }
}
