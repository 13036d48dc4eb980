package com.ss.android.common.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Set;

/**
 * Helpers about installed apps, intents, this app's processes, phone calls and files.
 */
public class AppInstallUtils {
    private static String sProcessName;
    private static String sMessageProcessSuffix = ":push";

    protected AppInstallUtils() {
    }

    // ---- installed apps and intents ----

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /**
     * The launcher intent of an installed package, or null.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return getLaunchIntent(context, packageName);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canResolve(Context context, Intent intent) {
        return canHandleIntent(context, intent);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return canHandleIntent(context, intent);
    }

    /**
     * Starts the intent when something can handle it; true when it was started.
     */
    public static boolean tryStartIntent(Context context, Intent intent) {
        if (!canHandleIntent(context, intent)) {
            return false;
        }
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Opens an installed app by its package name, or else whatever handles the value as a uri.
     */
    public static boolean tryOpenApp(Context context, String target) {
        Intent intent = getLaunchIntent(context, target);
        if (intent == null && !TextUtils.isEmpty(target)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        }
        return intent != null && tryStartIntent(context, intent);
    }

    // ---- phone ----

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        tryStartIntent(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void dialPhone(Context context, String number) {
        callPhone(context, number);
    }

    public static void startDial(Context context, String number) {
        callPhone(context, number);
    }

    // ---- processes ----

    /**
     * The suffix of the process that handles push messages (e.g. ":pushservice").
     */
    public static void setProcessSuffix(String suffix) {
        sMessageProcessSuffix = suffix;
    }

    public static String getCurProcessName(Context context) {
        String name = sProcessName;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        int pid = Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        sProcessName = info.processName;
                        return sProcessName;
                    }
                }
            }
        } catch (Exception e) {
            // fall through to /proc
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (line != null) {
                sProcessName = line.trim().replace("\u0000", "");
            }
        } catch (Exception e) {
            // unknown
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return sProcessName;
    }

    public static String getProcessName(Context context) {
        return getCurProcessName(context);
    }

    /**
     * True in the process named after the package (also when the name cannot be read).
     */
    public static boolean isMainProcess(Context context) {
        String name = getCurProcessName(context);
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    public static boolean isMessageProcess(Context context) {
        String name = getCurProcessName(context);
        return name != null && sMessageProcessSuffix != null && name.endsWith(sMessageProcessSuffix);
    }

    // ---- device ----

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The EMUI version property of Huawei devices, or "" elsewhere.
     */
    public static String getEmuiInfo() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, "ro.build.version.emui", "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmui(String emuiInfo) {
        return !TextUtils.isEmpty(emuiInfo) && emuiInfo.toLowerCase().contains("emotionui");
    }

    /**
     * Settings.Secure.LOCATION_MODE (0 off ... 3 high accuracy), or -1 when unknown.
     */
    public static int getLocationMode(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Exception e) {
            return -1;
        }
    }

    // ---- files ----

    /**
     * A zip entry name with separators made uniform and any leading "/" or "./" removed.
     */
    public static String normalizeName(String name) {
        if (name == null) {
            return "";
        }
        String result = name.replace('\\', '/');
        while (result.startsWith("/") || result.startsWith("./")) {
            result = result.startsWith("/") ? result.substring(1) : result.substring(2);
        }
        return result;
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getExternalFilesDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * Makes a saved file show up in the gallery.
     */
    public static void scanFile(Context context, String path) {
        if (context != null && !TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }

    public static long getDirSize(File dir, boolean followDirs) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file, followDirs);
            }
        }
        return size;
    }

    public static void deleteDirContents(String dir) {
        deleteDirContentsExcept(dir, null);
    }

    /**
     * Deletes what the directory holds (recursively), keeping the entries whose names are in keep.
     */
    public static void deleteDirContentsExcept(String dir, Set<String> keep) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (keep != null && keep.contains(file.getName())) {
                continue;
            }
            if (file.isDirectory()) {
                deleteDirContentsExcept(file.getAbsolutePath(), null);
            }
            file.delete();
        }
    }
}
