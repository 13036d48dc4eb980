/*
 * Static helpers that show, toggle or hide the soft keyboard through the input method service, and
 * judge from window geometry whether it is on screen. The show, toggle and hide helpers swallow
 * every exception, so a failure leaves the keyboard as it was without any error.
 */
package com.ss.android.account.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showKeyboard(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, null, changeQuickRedirect, true, 5048, new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, null, changeQuickRedirect, true, 5048, new Class[]{Context.class, View.class}, Void.TYPE);
            return;
        }
        // The service lookup and cast sit inside the try, so a missing service is ignored too.
        try {
            ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, 0);
        } catch (Exception e) {
        }
    }

    public static void toggleKeyboard(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5049, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5049, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(2, 2);
        } catch (Exception e) {
        }
    }

    public static void hideKeyboard(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5050, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5050, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The context must be an Activity. Any other context throws ClassCastException here, the
        // catch swallows it, and nothing is hidden.
        try {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    // Treats the keyboard as visible when more than 100dp of the view is covered
    public static boolean isKeyboardVisible(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, null, changeQuickRedirect, true, 5053, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{rootView}, null, changeQuickRedirect, true, 5053, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Compares the covered height in px with 100dp converted to px. At density 3.0 the
        // threshold is 300 px, and a root bottom of 2000 with a visible frame bottom of 1200
        // covers 800 px, so this returns true.
        if (((float) (rootView.getBottom() - r.bottom)) > 100.0f * rootView.getResources().getDisplayMetrics().density) {
            return true;
        }
        return false;
    }
}
