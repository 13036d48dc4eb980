/*
 * Collects signs of a modified or emulated device: whether any package from a fixed list is
 * installed, and what certain system properties hold. Properties come through getProp, which calls
 * android.os.SystemProperties.get by reflection and turns a null result into "", so no check sees
 * null. envJson puts the same facts into one JSON object.
 */
package com.ss.sys.ces.env;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.sys.ces.util.ReflectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Signs of a tampered or emulated device: hooking/root tools installed, system properties of a
 * debuggable build, properties set by the QEMU emulator.
 */
public class EnvChecker {
    private static final String[] SUSPICIOUS_APPS = {
            "de.robv.android.xposed.installer", "com.saurik.substrate", "eu.chainfire.supersu",
            "com.topjohnwu.magisk", "com.koushikdutta.superuser"};

    public static boolean hasSuspiciousApps(Context context) {
        return installedSuspiciousApps(context).length() > 0;
    }

    public static boolean hasSuspiciousProps(Context context) {
        // Counts a debuggable or non-secure build. An unreadable property gives "", which matches
        // neither value.
        return "1".equals(getProp("ro.debuggable")) || "0".equals(getProp("ro.secure"));
    }

    public static boolean hasQemuProps() {
        // getProp returns "" rather than null, so contains on an unreadable ro.hardware just
        // yields false.
        return "1".equals(getProp("ro.kernel.qemu")) || getProp("ro.hardware").contains("goldfish")
                || getProp("ro.hardware").contains("ranchu");
    }

    public static JSONObject envJson(Context context) {
        JSONObject env = new JSONObject();
        try {
            env.put("apps", installedSuspiciousApps(context));
            env.put("debuggable", getProp("ro.debuggable"));
            env.put("secure", getProp("ro.secure"));
            env.put("qemu", hasQemuProps() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return env;
    }

    private static JSONArray installedSuspiciousApps(Context context) {
        JSONArray apps = new JSONArray();
        PackageManager pm = context.getPackageManager();
        for (String pkg : SUSPICIOUS_APPS) {
            try {
                // getPackageInfo throws for a package that is not installed, so reaching the next
                // line means the package is present. Any exception skips that package.
                pm.getPackageInfo(pkg, 0);
                apps.put(pkg);
            } catch (Exception ignored) {
            }
        }
        return apps;
    }

    public static String getProp(String key) {
        Object value = ReflectUtils.invokeStatic("android.os.SystemProperties", "get", key);
        // A failed reflective call returns null, which is turned into "" here.
        return value == null ? "" : value.toString();
    }
}
