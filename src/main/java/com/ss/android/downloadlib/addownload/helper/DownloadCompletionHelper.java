package com.ss.android.downloadlib.addownload.helper;

import android.content.Context;
import android.database.Cursor;

import com.ss.android.downloadlib.addownload.tracker.PackageInstallTracker;

/**
 * What follows a finished legacy download: its package is followed until the app is installed.
 */
public class DownloadCompletionHelper {
    public static void onDownloadCompleted(Context context, Cursor cursor, long downloadId, long adId, String logExtra, String packageName) {
        PackageInstallTracker.getInstance().bindDownload(packageName, adId);
        PackageInstallTracker.getInstance().checkInstalled(context, packageName);
    }
}
