/*
 * Debounced click handler that starts the activity's onWeixinLogout flow when the account item is
 * tapped.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class ButtonClickListener extends DebouncedClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   ButtonClickListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   /**
    * doClick is the hook that DebouncedClickListener calls for a click; as in the other listeners
    * here, a loaded patch replaces the whole body.
    */
   @Override
   public void doClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 18106, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 18106, new Class[]{View.class}, Void.TYPE);
      } else {
         // Only the account (logout) item acts; clicks from any other view id are ignored.
         if (view.getId() == R.id.account_item) {
            this.activity.onWeixinLogout();
         }

      }
   }
}
