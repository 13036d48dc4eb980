/*
 * Bridges the lock-screen SwitchButton to the settings screen: each check-state change is passed
 * to applyLockSetting with the new state.
 */
package com.ss.android.lockscreen.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class LockScreenSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSettingActivity activity;

    LockScreenSwitchListener(LockScreenSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChange(SwitchButton compoundButton, boolean b) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17919, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17919, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        activity.applyLockSetting(b);
        // Always returns false to the SwitchButton, whatever state was just applied.
        return false;
    }
}
