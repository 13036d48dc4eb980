/*
 * Click handler that calls openLockScreenSettings on the owning settings activity, unless a loaded
 * Robust patch handles the click.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LockScreenClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   LockScreenClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Both proxy calls receive the tapped view, so a patch can act on the same view.
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18122, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18122, new Class[]{View.class}, Void.TYPE);
      } else {
         this.activity.openLockScreenSettings();
      }
   }
}
