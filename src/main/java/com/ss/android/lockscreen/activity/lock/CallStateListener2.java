/*
 * Phone-state listener that dismisses the lock screen when a call comes in or is in progress.
 */
package com.ss.android.lockscreen.activity.lock;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallStateListener2 extends PhoneStateListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    CallStateListener2(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), num}, this, patchRedirect, false, 17499, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), num}, this, patchRedirect, false, 17499, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Both RINGING and OFFHOOK unlock and exit the activity, so the call UI is not covered by
        // the lock screen. IDLE and any other state fall through without action.
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                activity.unlockAndExit();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                activity.unlockAndExit();
                break;
        }
        // The superclass is still notified after the activity has been asked to exit.
        super.onCallStateChanged(state, num);
    }
}
