/*
 * Static helpers that sample process and device state for monitoring. They cover Dalvik PSS and
 * memory class through ActivityManager, CPU tick totals parsed from /proc, per-UID traffic from
 * TrafficStats, foreground detection, and app data and cache sizes summed by a recursive directory
 * walk. Most helpers return -1 or -1.0F for a null context or a handled failure instead of
 * throwing, so callers must treat negative values as unavailable.
 */
package com.bytedance.framwork.core.monitor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

/**
 * 一些获取信息的工具
 */
public class MonitorUtils extends MonitorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Queries memory info for one pid and returns its Dalvik PSS in kilobytes. Returns -1 when the
     * context is null or the query throws.
     */
    public static int getDalvikPss(int pid, Context context) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pid), context}, null, changeQuickRedirect, true, 3422, new Class[]{Integer.TYPE, Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(pid), context}, null, changeQuickRedirect, true, 3422, new Class[]{Integer.TYPE, Context.class}, Integer.TYPE)).intValue();
        }
        if (context == null) {
            return -1;
        }
        int dalvikPss = -1;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
            memoryInfos[0].getTotalSharedDirty();
            // Only one pid was requested, so the single result is at index 0.
            dalvikPss = memoryInfos[0].dalvikPss;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dalvikPss;
    }

    public static int getMemoryClass2(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3421, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3421, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        // Memory class is the per-app heap limit in megabytes; returns -1 for a null context.
        return context == null ? -1 : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * Sums seven time columns from the first line of /proc/stat, in clock ticks. The double space
     * after "cpu" leaves an empty string at index 1. For example, "cpu  10 2 30 400 5 6 7 0" gives
     * 10+2+30+400+5+6+7 = 460. Only IOException is turned into -1; a malformed line throws a parse
     * or index exception to the caller.
     */
    public static long getCpuTotalTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3418, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3418, new Class[0], Long.TYPE)).longValue();
        }
        long totalTime;
        BufferedReader reader = null;
        try {
            // The buffer is sized at 1000 chars, and only the first line is read.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            // "cpu" 后有两个空格，第 2 到第 8 项为各状态的 CPU 时间
            String[] fields = line.split(" ");
            totalTime = Long.parseLong(fields[2]) + Long.parseLong(fields[3]) + Long.parseLong(fields[4]) + Long.parseLong(fields[6]) + Long.parseLong(fields[5]) + Long.parseLong(fields[7]) + Long.parseLong(fields[8]);
        } catch (IOException e) {
            e.printStackTrace();
            totalTime = -1L;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return totalTime;
    }

    /**
     * Returns the sum of utime, stime, cutime and cstime for the pid, in clock ticks, or -1 when
     * the stat file cannot be read. The indices count from the pid at 0, so they assume the
     * process name field contains no spaces.
     */
    public static long getProcessCpuTime(int pid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pid)}, null, changeQuickRedirect, true, 3419, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(pid)}, null, changeQuickRedirect, true, 3419, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        long processTime;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            // utime + stime + cutime + cstime
            String[] fields = line.split(" ");
            processTime = Long.parseLong(fields[13]) + Long.parseLong(fields[14]) + Long.parseLong(fields[15]) + Long.parseLong(fields[16]);
        } catch (IOException e) {
            e.printStackTrace();
            processTime = -1L;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return processTime;
    }

    /**
     * Recursively adds the length of every regular file under the directory. listFiles returns
     * null for a path that is not a readable directory, which makes this throw. The size methods
     * catch Throwable around it.
     */
    private static long getDirectorySize(File file) throws Exception {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, 3431, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, 3431, new Class[]{File.class}, Long.TYPE)).longValue();
        }
        long size = 0L;
        File[] files = file.listFiles();

        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                size += getDirectorySize(files[i]);
            } else {
                size += files[i].length();
            }
        }

        return size;
    }

    /**
     * From Lollipop on, it finds the first running process at foreground importance and compares
     * the first package in its list. Earlier versions compare the top activity of the most recent
     * task. A null context, an empty package name or any exception gives false.
     */
    public static boolean isAppForeground(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, 3429, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, 3429, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (context != null && !TextUtils.isEmpty(packageName)) {
            foregroundCheck:
            {
                try {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.RunningAppProcessInfo processInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        for (Iterator iterator = activityManager.getRunningAppProcesses().iterator(); iterator.hasNext(); ) {
                            processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                            // 100 即 IMPORTANCE_FOREGROUND
                            if (processInfo.importance == 100) {
                                // The scan stops at the first foreground process even when its
                                // package differs, so any later foreground process is not checked.
                                return packageName.equals(processInfo.pkgList[0]);
                            }
                        }
                        // Leaving the labeled block skips the pre-Lollipop branch and falls
                        // through to false.
                        break foregroundCheck;
                    }

                    List runningTasks = activityManager.getRunningTasks(1);
                    if (!runningTasks.isEmpty()) {
                        ComponentName topActivity = ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity;
                        if (topActivity != null && packageName.equals(topActivity.getPackageName())) {
                            return true;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        return false;
    }

    public static long getTrafficRxBytes(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3425, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3425, new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        // Bytes received by this app's UID as counted by TrafficStats; the context is used only
        // for the null check.
        return context == null ? -1L : TrafficStats.getUidRxBytes(android.os.Process.myUid());
    }

    public static long getTrafficTxBytes(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3426, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3426, new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        // Bytes sent by this app's UID; the context is used only for the null check.
        return context == null ? -1L : TrafficStats.getUidTxBytes(android.os.Process.myUid());
    }

    public static long getTrafficTotalBytes(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3427, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3427, new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        // Total is received plus sent, each read by a separate call.
        return context == null ? -1L : getTrafficRxBytes(context) + getTrafficTxBytes(context);
    }

    /**
     * Sums the app's internal data directory and its external Android/data directory and converts
     * the result to megabytes. A missing internal directory yields -1, while a missing external
     * directory counts as 0.
     */
    public static float getDataSizeMb(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3430, new Class[]{Context.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3430, new Class[]{Context.class}, Float.TYPE)).floatValue();
        }
        if (context == null) {
            return -1.0F;
        }
        float sizeMb = -1.0F;

        try {
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return -1.0F;
            }

            String internalPath = "/data/data/" + packageName;
            File internalDir = new File(internalPath);
            if (!internalDir.exists()) {
                return -1.0F;
            }

            long internalSize = getDirectorySize(internalDir);
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName;
            File externalDir = new File(externalPath);
            long externalSize = externalDir.exists() ? getDirectorySize(externalDir) : 0L;
            // Dividing by 1048576 converts bytes to megabytes; for example, 2,097,152 internal
            // bytes plus 1,048,576 external bytes give 3.0.
            sizeMb = (float) ((double) (internalSize + externalSize) * 1.0D / 1048576.0D);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return sizeMb;
    }

    /**
     * Same conversion for the internal and external cache directories. Here, unlike the data size,
     * a missing internal cache counts as 0, so both directories missing gives 0.0 rather than -1.
     */
    public static float getCacheSizeMb(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3432, new Class[]{Context.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3432, new Class[]{Context.class}, Float.TYPE)).floatValue();
        }
        if (context == null) {
            return -1.0F;
        }
        float sizeMb = -1.0F;

        try {
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return -1.0F;
            }

            String internalPath = "/data/data/" + packageName + "/cache";
            File internalDir = new File(internalPath);
            long internalSize = internalDir.exists() ? getDirectorySize(internalDir) : 0L;
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "/cache";
            File externalDir = new File(externalPath);
            long externalSize = externalDir.exists() ? getDirectorySize(externalDir) : 0L;
            sizeMb = (float) ((double) (internalSize + externalSize) * 1.0D / 1048576.0D);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return sizeMb;
    }
}
