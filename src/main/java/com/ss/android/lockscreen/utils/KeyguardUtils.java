/*
 * Wraps the system keyguard. disableKeyguard and reenableKeyguard share one lazily created
 * KeyguardLock kept in static fields, so a later reenable acts on the same lock an earlier disable
 * obtained. isDeviceSecure asks KeyguardManager on API 16 and up, and otherwise reflects into the
 * platform's internal lock-pattern class. getWhitelistPackages pulls package names from
 * PackageVersionCache.
 */
package com.ss.android.lockscreen.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.PackageVersionCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyguardUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by both enable and disable calls for the life of the process.
     */
    private static KeyguardManager.KeyguardLock keyguardLock;
    private static KeyguardManager keyguardManager;

    /**
     * A null context makes this a no-op. An exception from the lock call is printed and swallowed.
     */
    public static void reenableKeyguard(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17683, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17683, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            // The lock is created only by whichever of the two methods runs first. Later calls
            // reuse it whatever Context they pass.
            if (keyguardManager == null || keyguardLock == null) {
                keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The lock's tag is the current time in milliseconds rendered as a string.
                keyguardLock = keyguardManager.newKeyguardLock(System.currentTimeMillis() + "");
            }
            try {
                if (keyguardLock != null) {
                    keyguardLock.reenableKeyguard();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void disableKeyguard(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17684, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17684, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            if (keyguardManager == null || keyguardLock == null) {
                keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = keyguardManager.newKeyguardLock(System.currentTimeMillis() + "");
            }
            try {
                if (keyguardLock != null) {
                    keyguardLock.disableKeyguard();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isDeviceSecure(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17685, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17685, new Class[]{Context.class}, Boolean.TYPE);
        }
        boolean isSecure = false;
        // On API 16 and up, a non-null manager answers directly. The reflective path below runs
        // only on older versions or when the service lookup returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                return keyguardManager.isKeyguardSecure();
            }
        }
        // Any failure here leaves isSecure false: a missing class, constructor or method, or an
        // invocation error.
        try {
            Class<?> cLockPatternUtils = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor<?> ctor = cLockPatternUtils.getConstructor(Context.class);
            Object utils = ctor.newInstance(context.getApplicationContext());
            Method ismethod = cLockPatternUtils.getMethod("isSecure");
            isSecure = (boolean) ismethod.invoke(utils);
        } catch (Exception e) {
        }
        return isSecure;
    }

    @NonNull
    public static List<String> getWhitelistPackages(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17686, new Class[]{Context.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17686, new Class[]{Context.class}, List.class);
        }
        List<String> whitelist = new ArrayList<>();
        // appList must be non-null, since length() is called on it directly.
        JSONArray appList = PackageVersionCache.getInstalledPackages();
        for (int i = 0; i < appList.length(); i++) {
            try {
                // Entries that are not objects or lack a "package" string are skipped one at a
                // time. The list keeps the remaining names in array order.
                whitelist.add(((JSONObject) appList.get(i)).getString("package"));
            } catch (Exception ignore) {
            }
        }
        return whitelist;
    }
}
