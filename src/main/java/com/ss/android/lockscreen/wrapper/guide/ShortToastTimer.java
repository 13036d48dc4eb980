/*
 * A CountDownTimer that holds a toast for a fixed span: onTick calls show() at each interval and
 * onFinish cancels it. showRewardToast passes 2000 ms and 500 ms, so the toast is shown again
 * about every half second and removed after two seconds.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShortToastTimer extends CountDownTimer {
    final Toast toast;

    ShortToastTimer(long millisInFuture, long countDownInterval, Toast toast) {
        super(millisInFuture, countDownInterval);
        this.toast = toast;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17949, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17949, new Class[0], Void.TYPE);
        } else {
            // Cancelling here removes the toast when the countdown ends, independent of the
            // toast's own duration setting.
            this.toast.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17948, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17948, new Class[]{long.class}, Void.TYPE);
        } else {
            this.toast.show();
        }
    }
}
