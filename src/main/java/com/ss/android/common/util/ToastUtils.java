/*
 * Shows short on-screen messages built from string resources, plain strings or a drawable icon,
 * and every public entry point ends in showMessageWithIconAndDuration. Resource ids are first
 * resolved to text and a drawable. The message is then shown either through one reused system
 * Toast or through a new CustomToast, chosen by the RomUtils checks. The two static toast fields
 * are the only shared state, so each message replaces or cancels the one before it. Most methods
 * first ask PatchProxy whether a replacement is registered for their numeric id; if so, they
 * forward their arguments there and skip their own body.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.CustomToast;

public class ToastUtils {
    /**
     * Passed to every PatchProxy call; together with the numeric id, the isSupport check uses it
     * to decide whether the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last custom toast shown, so the next call can cancel it before building a new one.
     */
    private static CustomToast customToast;
    /**
     * Created once on the system-toast branch and then reused, so later calls only change its
     * text.
     */
    private static Toast toast;

    public static void showToast(Context context, @StringRes int messageResId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageResId)}, null, changeQuickRedirect, true, 15288, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageResId)}, null, changeQuickRedirect, true, 15288, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        showToastWithIcon(context, messageResId, 0);
    }

    public static void showToastWithIcon(Context context, @StringRes int messageResId, @DrawableRes int iconResId) {
        Drawable drawable = null;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageResId), new Integer(iconResId)}, null, changeQuickRedirect, true, 15290, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageResId), new Integer(iconResId)}, null, changeQuickRedirect, true, 15290, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (context != null) {
            // A null context skips everything silently. Ids of zero or less give an empty message
            // instead of a lookup: showToast(context, id) passes icon id 0, so no drawable is
            // loaded and a null icon is passed on.
            String string = messageResId > 0 ? context.getString(messageResId) : "";
            if (iconResId > 0) {
                drawable = context.getResources().getDrawable(iconResId);
            }
            showMessageWithIcon(context, string, drawable);
        }
    }

    public static void showMessage(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, null, changeQuickRedirect, true, 15289, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, null, changeQuickRedirect, true, 15289, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // Duration 0 equals Toast.LENGTH_SHORT when the system toast branch is taken.
        showMessageWithDuration(context, message, 0);
    }

    public static void showMessageWithDuration(Context context, String message, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, message, new Integer(duration)}, null, changeQuickRedirect, true, 15294, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Integer(duration)}, null, changeQuickRedirect, true, 15294, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            showMessageWithIconAndDuration(context, message, null, duration);
        }
    }

    public static void showMessageWithIcon(Context context, String message, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{context, message, drawable}, null, changeQuickRedirect, true, 15291, new Class[]{Context.class, String.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, drawable}, null, changeQuickRedirect, true, 15291, new Class[]{Context.class, String.class, Drawable.class}, Void.TYPE);
            return;
        }
        // Messages routed through here always get a fixed duration of 1500, unlike the 0 used by
        // showMessage.
        showMessageWithIconAndDuration(context, message, drawable, 1500);
    }

    public static void showMessageWithIconAndDuration(Context context, String message, Drawable drawable, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, message, drawable, new Integer(duration)}, null, changeQuickRedirect, true, 15295, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, drawable, new Integer(duration)}, null, changeQuickRedirect, true, 15295, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null) {
            // The application context is used because both toast fields are static and outlive any
            // one caller's context.
            Context applicationContext = context.getApplicationContext();
            // These ROMs get the system toast, reused across calls; others get the custom toast with an icon
            if (RomUtils.isMiui() || RomUtils.isFlyme()) {
                if (toast == null) {
                    toast = Toast.makeText(applicationContext, message, duration);
                    // The value 17 equals Gravity.CENTER, the same placement that the custom
                    // branch uses.
                    toast.setGravity(17, 0, 0);
                } else {
                    // The duration from the first call stays in effect, because only the text is
                    // replaced here.
                    toast.setText(message);
                }
                toast.show();
            } else {
                // Cancelling the previous toast first keeps at most one custom toast from this
                // class on screen.
                if (customToast != null) {
                    customToast.cancel();
                }
                customToast = CustomToast.makeText(applicationContext, message, duration);
                customToast.setGravity(Gravity.CENTER);
                customToast.setIcon(drawable);
                customToast.show();
            }
        }
    }

    public static void showToastText(Context context, String message) {
        // Has no patch check of its own; it relies on the one in showMessage.
        showMessage(context, message);
    }

    public static void showToast(Context context, @StringRes int messageResId, @DrawableRes int iconResId) {
        // This overload behaves the same as showToastWithIcon, and skips the patch check here.
        showToastWithIcon(context, messageResId, iconResId);
    }
}
