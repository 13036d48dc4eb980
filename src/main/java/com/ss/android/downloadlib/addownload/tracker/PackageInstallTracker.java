package com.ss.android.downloadlib.addownload.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdUtils;
import com.ss.android.downloadlib.util.DownloadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the packages of ad downloads until they are installed, and then sends the ad's
 * install_finish event once.
 */
public class PackageInstallTracker {
    private static final PackageInstallTracker INSTANCE = new PackageInstallTracker();
    private final Map<String, Long> adIdsByPackage = new ConcurrentHashMap<>();

    public static PackageInstallTracker getInstance() {
        return INSTANCE;
    }

    public void bindDownload(String packageName, long adId) {
        if (!TextUtils.isEmpty(packageName) && adId > 0) {
            adIdsByPackage.put(packageName, adId);
        }
    }

    /** A package that is installed already counts as added now. */
    public void checkInstalled(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName) && DownloadUtils.isAppInstalled(context, packageName)) {
            onPackageAdded(packageName);
        }
    }

    public void onPackageAdded(String packageName) {
        Long adId = TextUtils.isEmpty(packageName) ? null : adIdsByPackage.remove(packageName);
        if (adId != null) {
            AdUtils.sendEvent(null, "install_finish", true, adId, null, 0, null, 0);
        }
    }
}
