/*
 * Checks a finished plugin download against the package name and version code the callback was
 * created with, deletes a file that doesn't match, and logs start, success and failure under the
 * saveu tag.
 */
package com.ss.android.saveu.plugin;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.io.File;

/**
 * Result of a plugin download: a file that is not the expected package in the expected version is
 * removed again, so that the next check downloads it anew.
 */
public class PluginDownloadCallback implements DownloadListener2 {
    private static final String TAG = "saveu";
    private final PluginInstaller installer;
    private final String packageName;
    private final int versionCode;

    PluginDownloadCallback(PluginInstaller installer, String packageName, int versionCode) {
        this.installer = installer;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public void onStart() {
        Logger.d(TAG, "plugin download start: " + packageName);
    }

    @Override
    public void onSuccess(File file) {
        PackageInfo info = installer.context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        // getPackageArchiveInfo returns null for a file that can't be parsed as a package, so a
        // damaged download is deleted in the same way as a wrong package or a wrong version.
        if (info == null || !TextUtils.equals(info.packageName, packageName) || info.versionCode != versionCode) {
            Logger.d(TAG, "plugin download is not " + packageName + " " + versionCode + ", removed");
            file.delete();
            return;
        }
        Logger.d(TAG, "plugin downloaded: " + packageName + " " + versionCode);
    }

    @Override
    public void onError(int code, String message) {
        // Failure is only logged; nothing is deleted or retried here.
        Logger.d(TAG, "plugin download failed: " + packageName + " (" + code + ") " + message);
    }
}
