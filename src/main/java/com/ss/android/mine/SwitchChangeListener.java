/*
 * Switch handler on the settings screen that writes the switch state through
 * appConfig.setBackRefresh and sets the activity's settingsChanged flag to true.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class SwitchChangeListener implements SwitchButton.OnCheckStateChangeListener {
   public static ChangeQuickRedirect changeRedirect;
   final BaseSettingActivity activity;

   SwitchChangeListener(BaseSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onCheckStateChange(SwitchButton button, boolean checked) {
      // For the patch proxy the boolean is boxed as a Byte of 1 or 0, and a patched result is
      // unboxed from Boolean.
      if (PatchProxy.isSupport(new Object[]{button, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18118, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
         return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18118, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
      } else {
         // The write and the flag happen only when checked differs from appConfig.isShowFeedAd();
         // for example, if that returns true, switching on does nothing and switching off calls
         // setBackRefresh(false).
         if (checked != this.activity.appConfig.isShowFeedAd()) {
            this.activity.appConfig.setBackRefresh(checked);
            this.activity.settingsChanged = true;
         }
         // true is returned on both branches, including when nothing was written.
         return true;
      }
   }
}
