/*
 * Turns a finished download into something the user can open. The openDownloadedFile overloads all
 * lead to the int[] form. That form first lets AppDownloadUtils try to open the download, and only
 * if that fails does it query the download record by id through DownloadQueryManager.
 * OpenIntentCallback then passes the cursor to buildOpenIntent, adds the flags and starts the
 * activity. buildOpenIntent prefers launching an installed app, either the one inside the
 * downloaded APK or the given package. Otherwise it builds a VIEW intent for the file, and it
 * closes the cursor it receives.
 */
package com.ss.android.downloadlib.core.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;

import java.io.File;

/**
 * 打开已下载文件或对应App的帮助类
 */
public class DownloadOpenHelper {
    /**
     * Static redirect handle used by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static String getCursorString(Cursor cursor, String columnName) {
        // Uses getColumnIndexOrThrow, so a missing column throws IllegalArgumentException instead
        // of quietly yielding a value.
        return PatchProxy.isSupport(new Object[]{cursor, columnName}, null, patchRedirect, true, 16466, new Class[]{Cursor.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, columnName}, null, patchRedirect, true, 16466, new Class[]{Cursor.class, String.class}, String.class) : cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    public static void openDownloadedFile(Context context, long downloadId, int flag) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId), new Integer(flag)}, null, patchRedirect, true, 16462, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId), new Integer(flag)}, null, patchRedirect, true, 16462, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // With a null package name, buildOpenIntent skips the caller-package fallback and goes
            // straight to viewing the file when the APK itself is not installed.
            openDownloadedFile(context, downloadId, flag, null);
        }
    }

    public static void openDownloadedFile(Context context, long downloadId, int flag, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId), new Integer(flag), packageName}, null, patchRedirect, true, 16463, new Class[]{Context.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId), new Integer(flag), packageName}, null, patchRedirect, true, 16463, new Class[]{Context.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Wraps the single flag in a one-element array so every overload ends in the same
            // method.
            openDownloadedFile(context, downloadId, new int[]{flag}, packageName);
        }
    }

    public static void openDownloadedFile(Context context, long downloadId, int[] flags, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId), flags, packageName}, null, patchRedirect, true, 16464, new Class[]{Context.class, Long.TYPE, int[].class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId), flags, packageName}, null, patchRedirect, true, 16464, new Class[]{Context.class, Long.TYPE, int[].class, String.class}, Void.TYPE);
        } else if (!AppDownloadUtils.tryOpenDownload(context, (int) downloadId)) {
            // The record is queried only when that attempt returns false. This method starts
            // nothing itself; OpenIntentCallback does that once the query delivers its cursor.
            DownloadQueryManager.getInstance(context).query(new DownloadQueryManager.QueryBuilder().setFilterById(new long[]{downloadId}), new OpenIntentCallback(context, packageName, downloadId, flags));
        }
    }

    /**
     * Returns null when the cursor is null or empty, the local file name is empty, no launch
     * intent is found, or the file cannot be viewed. It takes ownership of the cursor: the finally
     * block closes it on every path, so callers must not read it afterwards.
     */
    static Intent buildOpenIntent(Context context, String packageName, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{context, packageName, cursor}, null, patchRedirect, true, 16465, new Class[]{Context.class, String.class, Cursor.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, packageName, cursor}, null, patchRedirect, true, 16465, new Class[]{Context.class, String.class, Cursor.class}, Intent.class);
        }
        Intent intent = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("local_filename"));
                if (!TextUtils.isEmpty(string)) {
                    // First choice: if the APK at this path is already installed, read its package
                    // name from the archive and launch that app.
                    if (DownloadUtils.isApkFileInstalled(context, string)) {
                        // 已安装：启动安装包对应的App
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(new File(string).getAbsolutePath(), 1);
                        // getPackageArchiveInfo gives null for a file it cannot parse as a
                        // package, and intent then stays null.
                        if (packageArchiveInfo != null) {
                            intent = packageManager.getLaunchIntentForPackage(packageArchiveInfo.packageName);
                        }
                    } else if (!TextUtils.isEmpty(packageName) && DownloadUtils.isAppInstalled(context, packageName)) {
                        intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    } else {
                        // 否则直接查看下载的文件
                        Uri parseUri = parseUri(cursor, "local_uri");
                        String cursorString = getCursorString(cursor, "media_type");
                        // A VIEW intent is built only when local_uri parses, media_type is
                        // non-null and the file named by local_filename still exists. Otherwise
                        // intent stays null.
                        if (parseUri != null && cursorString != null && new File(string).exists()) {
                            intent = new Intent("android.intent.action.VIEW");
                            if ("application/vnd.android.package-archive".equals(cursorString)) {
                                intent.setDataAndType(parseUri, cursorString);
                            } else if ("file".equals(parseUri.getScheme())) {
                                intent.setDataAndType(parseUri, cursorString);
                            } else {
                                intent.setDataAndType(parseUri, cursorString);
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                try {
                    // Close failures are swallowed so they cannot replace the built intent or an
                    // exception thrown from the try block.
                    cursor.close();
                } catch (Exception unused) {
                }
            }
        }
        return intent;
    }

    private static Uri parseUri(Cursor cursor, String columnName) {
        if (PatchProxy.isSupport(new Object[]{cursor, columnName}, null, patchRedirect, true, 16467, new Class[]{Cursor.class, String.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{cursor, columnName}, null, patchRedirect, true, 16467, new Class[]{Cursor.class, String.class}, Uri.class);
        }
        try {
            // Uri.parse throws NullPointerException for a null string, so a null local_uri becomes
            // a null Uri here. A missing column still throws from getColumnIndexOrThrow, because
            // only NullPointerException is caught.
            return Uri.parse(getCursorString(cursor, columnName));
        } catch (NullPointerException unused) {
            return null;
        }
    }
}
