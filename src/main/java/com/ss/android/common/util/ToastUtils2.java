/*
 * Shows toasts built from the app's own layouts. showShortToast and showLongToast go through
 * showAppToast with a fixed duration. showToastWithTimer and showSpannedToast inflate a layout,
 * show the toast and start a ToastCountdownTimer that re-shows it every 500 ms, then cancel it
 * when the time runs out. Each method first checks PatchProxy with the shared redirect field and
 * dispatches there when the check succeeds.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class ToastUtils2 {

    public static ChangeQuickRedirect redirect;

    public static void showShortToast(Context c, String message) {
        if (PatchProxy.isSupport(new Object[]{c, message}, null, redirect, true, 15276, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, message}, null, redirect, true, 15276, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // 0 is Toast.LENGTH_SHORT.
            showAppToast(c, message, 0);
        }
    }

    public static void showToastWithTimer(Context c, String message, int milliseconds) {
        if (PatchProxy.isSupport(new Object[]{c, message, new Integer(milliseconds)}, null, redirect, true, 15279, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, message, new Integer(milliseconds)}, null, redirect, true, 15279, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The layout and the Toast use the caller's context directly, not its application context
        // as showAppToast does.
        LayoutInflater inflate = LayoutInflater.from(c);
        View view = inflate.inflate(AppResources.AppLayout.toast_layout, null);
        ((TextView) view.findViewById(AppResources.AppId.toast_message)).setText(message);
        Toast toast = new Toast(c);
        toast.setGravity(17, 0, 0);
        toast.setView(view);
        // keeps re-showing the toast until the given time has passed
        CountDownTimer toastCountdownTimer = new ToastCountdownTimer(milliseconds, 500, toast);
        // Showing the toast before starting the timer makes it appear at once instead of waiting
        // for a tick. A milliseconds value of 0 or less makes CountDownTimer finish immediately,
        // which cancels the toast.
        toast.show();
        toastCountdownTimer.start();
    }

    /**
     * Accepts only a Spanned detail and passes it on as an Object, so showToastWithDetail takes
     * its Spanned branch; a null detail matches no branch.
     */
    public static void showSpannedToast(Context c, String message, Spanned detail, int milliseconds) {
        if (PatchProxy.isSupport(new Object[]{c, message, detail, new Integer(milliseconds)}, null, redirect, true, 15280, new Class[]{Context.class, String.class, Spanned.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, message, detail, new Integer(milliseconds)}, null, redirect, true, 15280, new Class[]{Context.class, String.class, Spanned.class, Integer.TYPE}, Void.TYPE);
        } else {
            showToastWithDetail(c, message, detail, milliseconds);
        }
    }

    /**
     * Follows the same timed flow as showToastWithTimer but uses the detail layout, whose second
     * text view shows detail.
     */
    private static void showToastWithDetail(Context c, String message, Object detail, int milliseconds) {
        if (PatchProxy.isSupport(new Object[]{c, message, detail, new Integer(milliseconds)}, null, redirect, true, 15281, new Class[]{Context.class, String.class, Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, message, detail, new Integer(milliseconds)}, null, redirect, true, 15281, new Class[]{Context.class, String.class, Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(c);
        View view = inflate.inflate(AppResources.AppLayout.toast_detail_layout, null);
        ((TextView) view.findViewById(AppResources.AppId.toast_message)).setText(message);
        TextView toastDetail = (TextView) view.findViewById(AppResources.AppId.toast_detail);
        // instanceof picks the setText overload to call. A null detail or one of another type
        // leaves the detail view as the layout inflated it.
        if (detail instanceof String) {
            toastDetail.setText((String) detail);
        } else if (detail instanceof Spanned) {
            toastDetail.setText((Spanned) detail);
        }
        Toast toast = new Toast(c);
        toast.setGravity(17, 0, 0);
        toast.setView(view);
        CountDownTimer toastCountdownTimer = new ToastCountdownTimer(milliseconds, 500, toast);
        toast.show();
        toastCountdownTimer.start();
    }

    public static void showLongToast(Context c, String message) {
        if (PatchProxy.isSupport(new Object[]{c, message}, null, redirect, true, 15277, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, message}, null, redirect, true, 15277, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // 1 is Toast.LENGTH_LONG.
            showAppToast(c, message, 1);
        }
    }

    /**
     * Inflates the view and builds the Toast with the application context rather than the
     * caller's. duration goes straight to setDuration, and the toast is shown once with no timer.
     */
    private static void showAppToast(Context c, String message, int duration) {
        if (PatchProxy.isSupport(new Object[]{c, message, new Integer(duration)}, null, redirect, true, 15278, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, message, new Integer(duration)}, null, redirect, true, 15278, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Context context = c.getApplicationContext();
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(AppResources.AppLayout.toast_layout, null);
        ((TextView) view.findViewById(AppResources.AppId.toast_message)).setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
