/*
 * Click handler that opens the font size dialog on the owning settings activity when its view is
 * tapped, unless the Robust patch proxy reports a replacement for this method.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   ActionClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // When a patch is loaded, the call goes through accessDispatch with the same arguments and
      // id, and the original body is skipped.
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18119, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18119, new Class[]{View.class}, Void.TYPE);
      } else {
         this.activity.showFontSizeDialog();
      }
   }
}
