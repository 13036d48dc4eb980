package com.ss.android.lockscreen.wrapper.guide;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * a {@link CountDownTimer} running periodically showing a Toast.
 *
 */
public final class ToastCountdownTimer extends CountDownTimer {

    public static ChangeQuickRedirect quickRedirect;

    final Toast toast;

    /**
     * Create a new Toast timer for the specified Toast.
     *
     * @param duration   Total time of the countdown in milliseconds.
     * @param tickPeriod Interval between ticks in milliseconds.
     * @param toast      The Toast shown on every tick and cancelled when done.
     */
    ToastCountdownTimer(long duration, long tickPeriod, Toast toast) {
        super(duration, tickPeriod);
        this.toast = toast;
    }

    @Override
    public void onFinish() {
        // When a Robust patch claims this method, the patched body runs instead and the toast is
        // left to it; the numeric id must stay paired with this method.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17953, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17953, new Class[0], Void.TYPE);
        } else {
            // Cancelling hides a toast still on screen, so it does not linger past the countdown.
            toast.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A patch, if present, replaces the whole tick; the early return skips the show below.
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17952, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17952, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Showing again on each tick keeps the toast visible longer than one toast duration; a
        // tickPeriod longer than that leaves gaps between showings.
        toast.show();
    }
}
