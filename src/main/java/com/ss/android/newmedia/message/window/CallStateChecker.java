package com.ss.android.newmedia.message.window;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's call state (TelephonyManager.CALL_STATE_*: 0 idle, 1 ringing, 2 in a call); 0 when it
 * cannot be read, so a window is not held back by a missing telephony service.
 */
public class CallStateChecker {
    public static int getCallState(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null ? manager.getCallState() : TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable t) {
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }
}
