/*
 * Closes the lock-screen activity as soon as a call rings or is answered.
 */
package com.ss.android.lockscreen.activity.lock;

import android.telephony.PhoneStateListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallStateListener extends PhoneStateListener {
    public static    ChangeQuickRedirect patchRedirect;
    final LockScreenActivity activity;

    CallStateListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), incomingNumber}, this, patchRedirect, false, 17394, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), incomingNumber}, this, patchRedirect, false, 17394, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // 1 and 2 are TelephonyManager's CALL_STATE_RINGING and CALL_STATE_OFFHOOK.
        // CALL_STATE_IDLE (0) leaves the activity open, so the lock screen only gets out of the
        // way while a call is active.
        switch (state) {
            case 1:
                this.activity.finish();
                break;
            case 2:
                this.activity.finish();
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
