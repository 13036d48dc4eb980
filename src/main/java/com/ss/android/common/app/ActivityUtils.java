/*
 * Answers lifecycle questions about a Context or Fragment by delegating to ViewState when the
 * object implements it. An object that doesn't implement ViewState, including null, counts as not
 * view-valid and not active, but as destroyed. The isActivityAlive, isAlive, isActivityValid and
 * isValidContext wrappers all return isContextViewValid. isActive and the two destroyed wrappers
 * forward to the matching context check.
 */
package com.ss.android.common.app;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static boolean isContextViewValid(Context context) {
        // When a patch is registered in quickRedirect, PatchProxy supplies the answer and the
        // instanceof checks below are skipped.
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 14161, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 14161, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context instanceof ViewState) {
            return ((ViewState) context).isViewValid();
        } else {
            return false;
        }
    }

    public static boolean isFragmentActive(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 14164, new Class[]{Fragment.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 14164, new Class[]{Fragment.class}, Boolean.TYPE)).booleanValue();
        } else if (fragment instanceof ViewState) {
            return ((ViewState) fragment).isActive();
        } else {
            return false;
        }
    }

    public static boolean isContextActive(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 14163, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 14163, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context instanceof ViewState) {
            return ((ViewState) context).isActive();
        } else {
            return false;
        }
    }

    public static boolean isContextDestroyed(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 14165, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 14165, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context instanceof ViewState) {
            return ((ViewState) context).isDestroyed();
        } else {
            // This fallback is true, the opposite of the other checks, so a non-ViewState context
            // or null is treated as destroyed.
            return true;
        }
    }

    public static boolean isActivityAlive(Context context) {
        return isContextViewValid(context);
    }

    public static boolean isAlive(Context context) {
        return isContextViewValid(context);
    }

    public static boolean isActivityValid(Context context) {
        return isContextViewValid(context);
    }

    public static boolean isValidContext(Context context) {
        return isContextViewValid(context);
    }

    public static boolean isActive(Context context) {
        return isContextActive(context);
    }

    public static boolean isDestroyed(Context context) {
        return isContextDestroyed(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isContextDestroyed(context);
    }

    /** An activity that is finishing or destroyed; other contexts as in isContextDestroyed. */
    public static boolean isFinishing(Context context) {
        // Activity.isFinishing is checked first, so a finishing activity counts as finishing even
        // when its ViewState says it is not destroyed.
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return true;
        }
        return isContextDestroyed(context);
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        // Unlike the other checks, this has no patch dispatch and reads ViewState directly; a null
        // or non-ViewState fragment gives false.
        return fragment instanceof ViewState && ((ViewState) fragment).isViewValid();
    }
}
