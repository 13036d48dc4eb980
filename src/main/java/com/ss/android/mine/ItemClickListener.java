/*
 * Click handler whose only unpatched action is to call checkVersion on the owning settings
 * activity.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   ItemClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // A patch reported by isSupport replaces this body, and then checkVersion is not called from
      // here.
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18116, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18116, new Class[]{View.class}, Void.TYPE);
      } else {
         this.activity.checkVersion();
      }
   }
}
