package com.ss.android.downloadlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Small helpers of the download lib: installed apps, the activity behind a context, json numbers.
 */
public class DownloadUtils {
    /** The activity a context stands for (through its wrappers), or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity unwrapContext(Context context) {
        return getActivity(context);
    }

    public static Activity resolveContext(Context context) {
        return getActivity(context);
    }

    /** The activity behind the context, else the context itself. */
    public static Context getAppContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the download's app is installed already (then the download counts as done). */
    public static boolean checkPackage(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Whether the app of the apk file is installed in this version or a newer one. */
    public static boolean isApkFileInstalled(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (archive == null) {
            return false;
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(archive.packageName, 0);
            return installed != null && installed.versionCode >= archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The long under key, also when it is stored as a string; 0 when it is missing or no number. */
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0L;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
