package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ui.view.SwitchButton;

/**
 * Developer-screen switch. It stores the new state straight into the AppData singleton with no
 * equality check and no changed flag, then always returns true.
 */
public class DevelopSwitchListener2 implements SwitchButton.OnCheckStateChangeListener {
   public static ChangeQuickRedirect changeRedirect;
   final DevelopActivity activity;

   DevelopSwitchListener2(DevelopActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onCheckStateChange(SwitchButton button, boolean checked) {
      if (PatchProxy.isSupport(new Object[]{button, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18128, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
         return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18128, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
      } else {
         AppData.getInstance().setUseTtEngine(checked);
         return true;
      }
   }
}
