/*
 * Switch handler on the developer screen that passes the new checked state straight to AppData's
 * setUseTtPlayer.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ui.view.SwitchButton;

public class DevelopToggleListener implements SwitchButton.OnCheckStateChangeListener {
   public static ChangeQuickRedirect changeRedirect;
   final DevelopActivity activity;

   DevelopToggleListener(DevelopActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onCheckStateChange(SwitchButton button, boolean checked) {
      // For the patch proxy the boolean is boxed as a Byte of 1 or 0, while the declared parameter
      // type stays Boolean.TYPE; a patched result comes back as a Boolean and is unboxed.
      if (PatchProxy.isSupport(new Object[]{button, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18129, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
         return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18129, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
      } else {
         AppData.getInstance().setUseTtPlayer(checked);
         // When unpatched, the listener returns true after every change, whatever the new state.
         return true;
      }
   }
}
