/*
 * Process-wide entry point for fetching and checking plugin packages in
 * SaveUPaths.getPluginDirectory(). download turns a URL, backup URLs, package name and version
 * into a DownloadRequest saved as <packageName>.jar, with a PluginInstalledCondition as its skip
 * condition and a PluginDownloadCallback as its listener, then runs a DownloadTask for it.
 * isInstalled scans the same directory for an archive whose package name and version code both
 * match.
 */
package com.ss.android.saveu.plugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.saveu.SaveUPaths;

import java.io.File;
import java.util.List;

public class PluginInstaller {
    public static ChangeQuickRedirect patchRedirect;
    private static volatile PluginInstaller instance;
    Context context;

    /**
     * Accepts only an Application instance; null or any other Context throws
     * IllegalArgumentException.
     */
    private PluginInstaller(Context context) {
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("context should be application context");
        }
        this.context = context;
    }

    /**
     * Lazy singleton with double-checked locking on a volatile field; only the first successful
     * call's context is used and later arguments are ignored, while a failed first call leaves
     * instance null so the next call tries again.
     */
    public static PluginInstaller getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 20030, new Class[]{Context.class}, PluginInstaller.class)) {
            return (PluginInstaller) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 20030, new Class[]{Context.class}, PluginInstaller.class);
        }
        if (instance == null) {
            synchronized (PluginInstaller.class) {
                if (instance == null) {
                    instance = new PluginInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * The name check is only a filter: each file whose name contains packageName is parsed as an
     * archive, and only an exact package name with equal versionCode counts. A missing directory
     * makes listFiles return null and the loop throw, which, like any exception, yields false.
     */
    final boolean isInstalled(String packageName, int versionCode) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Integer(versionCode)}, this, patchRedirect, false, 20034, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName, new Integer(versionCode)}, this, patchRedirect, false, 20034, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            File[] listFiles = new File(SaveUPaths.getPluginDirectory()).listFiles();
            for (File file : listFiles) {
                if (file.getName().contains(packageName)) {
                    PackageInfo packageArchiveInfo = this.context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                    if (packageArchiveInfo != null && TextUtils.equals(packageArchiveInfo.packageName, packageName) && packageArchiveInfo.versionCode == versionCode) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * hashSource is set to packageName, so DownloadTask's start-event check keys on the package
     * rather than the URL; extra goes only to the condition.
     */
    public void download(String url, List<String> backupUrls, String packageName, int versionCode, String extra, boolean wifiOnly) {
        if (PatchProxy.isSupport(new Object[]{url, backupUrls, packageName, new Integer(versionCode), extra, Byte.valueOf(wifiOnly ? (byte) 1 : 0)}, this, patchRedirect, false, 20032, new Class[]{String.class, List.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, backupUrls, packageName, new Integer(versionCode), extra, Byte.valueOf(wifiOnly ? (byte) 1 : 0)}, this, patchRedirect, false, 20032, new Class[]{String.class, List.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        DownloadRequest build = new DownloadRequest.Builder().setUrl(url).setBackupUrls(backupUrls).setHashSource(packageName).setDirectory(SaveUPaths.getPluginDirectory()).setFileName(String.format("%s.jar", packageName)).setWifiOnly(wifiOnly).setCallback(new PluginDownloadCallback(this, packageName, versionCode)).addCondition(new PluginInstalledCondition(this, packageName, versionCode, extra)).build();
        new DownloadTask(this.context).execute(new DownloadRequest[]{build});
    }
}
