/*
 * Timed end of a change started by BaseSettingActivity.applyLockSetting: it closes the owner's
 * progress dialog and, unless checkPending already finished the change, shows the requested state
 * and opens the lock screen when enabling.
 */
package com.ss.android.lockscreen.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;

public class DismissRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity owner;
    final boolean enable;

    DismissRunnable(BaseSettingActivity settingActivity, boolean newState) {
        this.owner = settingActivity;
        this.enable = newState;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17546, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17546, new Class[0], Void.TYPE);
        } else {
            if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
                this.owner.progressDialog.dismiss();
            }

            // busy is true only when every package answered in time, so the UI is not updated
            // twice.
            if (!this.owner.busy) {
                this.owner.updateUi(this.enable);
                if (this.enable) {
                    LockScreenManager.getInstance().startLockScreenActivity(this.owner);
                }
            }

        }
    }
}
