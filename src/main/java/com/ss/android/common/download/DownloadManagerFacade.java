package com.ss.android.common.download;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * What the download screens and tasks take from the app: its dialogs, the check whether a
 * downloaded apk is a given package, and the writer of download states (set by the download
 * manager through {@link #setDownloadStatusUpdater}).
 */
public class DownloadManagerFacade {

    /** Tells whether the apk file is the given package. */
    public interface ApkPackageChecker {
        boolean isApkOfPackage(Context context, String apkPath, String packageName);
    }

    /** Writes a new state of a download. */
    public interface DownloadStatusUpdater {
        void updateStatus(long downloadId, int status, String packageName, int result);
    }

    private static ApkPackageChecker apkPackageChecker = new ApkPackageChecker() {
        @Override
        public boolean isApkOfPackage(Context context, String apkPath, String packageName) {
            if (context == null || apkPath == null || packageName == null) {
                return false;
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info != null && packageName.equals(info.packageName);
        }
    };

    private static DownloadStatusUpdater downloadStatusUpdater = new DownloadStatusUpdater() {
        @Override
        public void updateStatus(long downloadId, int status, String packageName, int result) {
            // no download manager registered: nothing keeps download states
        }
    };

    private DownloadManagerFacade() {
    }

    public static DialogBuilder createDialogBuilder(Context context) {
        return new DialogBuilder(context);
    }

    public static ApkPackageChecker getApkPackageChecker() {
        return apkPackageChecker;
    }

    public static void setApkPackageChecker(ApkPackageChecker checker) {
        apkPackageChecker = checker;
    }

    public static DownloadStatusUpdater getDownloadStatusUpdater() {
        return downloadStatusUpdater;
    }

    public static void setDownloadStatusUpdater(DownloadStatusUpdater updater) {
        if (updater != null) {
            downloadStatusUpdater = updater;
        }
    }
}
