/*
 * Finds the current process name and decides whether it is the app's main process. getProcessName
 * first returns a cached name. Otherwise it looks for this pid among ActivityManager's running
 * processes and falls back to reading /proc/<pid>/cmdline. Each result, null included, is stored
 * in the shared cache. isMainProcess compares that name with the package name.
 */
package com.bytedance.article.common.launchcrash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shared cache of the resolved name. A null or empty value makes the next getProcessName call
     * resolve the name again.
     */
    private static String cachedProcessName = null;

    /**
     * 通过/proc/pid/cmdline 获取进程名
     */
    private static String readProcessCmdline() {
        // When PatchProxy reports a replacement, the call goes there and the body below is
        // skipped. Every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 203, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 203, new Class[0], String.class);
        }

        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder processName = new StringBuilder();
            int c;
            // cmdline holds NUL-separated arguments. Reading stops at the first NUL byte (read
            // returns 0) or at end of file (-1), which leaves just the process name. ISO-8859-1
            // maps each byte to exactly one char.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (java.lang.Throwable ignored) {
        } finally {
            if (cmdlineReader != null)
                try {
                    cmdlineReader.close();
                } catch (java.lang.Exception ignored) {
                }
        }

        // Reached only when opening or reading the file failed, so callers see null.
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 201, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 201, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }

        String pname = getProcessName(context);
        // A colon marks a secondary process such as "com.example:push". That process is not the
        // main one even though its name starts with the package name.
        if (pname != null && pname.contains(":")) {
            return false;
        }
        // A null name, left when both lookups fail, counts as not main.
        return pname != null && pname.equals(context.getPackageName());
    }

    public static String getProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 202, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 202, new Class[]{Context.class}, String.class);
        }

        String result = cachedProcessName;
        try {
            // A cached name skips the lookup. Only an empty or null cache triggers resolution.
            if (TextUtils.isEmpty(result)) {
                int pid = Process.myPid();
                // 先从ActivityManager中获取进程名
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningAppProcesses can return null, which throws here and is caught below,
                // where the name falls back to cmdline.
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        result = process.processName;
                        cachedProcessName = result;
                        return result;
                    }
                }
                
                // No running-process entry matched this pid, so the cmdline file decides the name.
                result = readProcessCmdline();
                cachedProcessName = result;
                return result;
            }
        } catch (java.lang.Throwable t) {
            // Any throw during the lookup lands here. The cmdline result is cached and returned
            // even when it is null.
            result = readProcessCmdline();
            cachedProcessName = result;
        }

        return result;
    }
}
