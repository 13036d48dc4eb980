/*
 * A CountDownTimer that keeps a toast on screen for its countdown: each tick shows the toast again
 * and the finish cancels it. With the 2000 ms and 500 ms that showGainToast passes, the toast is
 * shown again about every half second and removed after two seconds.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongToastTimer extends CountDownTimer {
    final Toast toast;

    LongToastTimer(long millisInFuture, long countDownInterval, Toast toast) {
        super(millisInFuture, countDownInterval);
        this.toast = toast;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17951, new Class[0], Void.TYPE);
        } else {
            // Removes the toast when the countdown ends, whatever the toast's own duration is.
            this.toast.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17950, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17950, new Class[]{long.class}, Void.TYPE);
        } else {
            this.toast.show();
        }
    }
}
