/*
 * Keeps one Toast on screen for the timer's duration by calling show on each tick and cancel when
 * the countdown finishes.
 */
package com.ss.android.common.util;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToastCountdownTimer extends CountDownTimer {

    public static ChangeQuickRedirect redirect;
    /**
     * Set once in the constructor and used by both callbacks, so the countdown, not the toast's
     * own duration, decides when it disappears.
     */
    final Toast toast;

    ToastCountdownTimer(long countdownDuration, long countDownInterval, Toast toast) {
        super(countdownDuration, countDownInterval);
        this.toast = toast;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 15284, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 15284, new Class[0], Void.TYPE);
        } else {
            this.toast.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, redirect, false, 15283, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, redirect, false, 15283, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toast.show();
        }
    }
}
