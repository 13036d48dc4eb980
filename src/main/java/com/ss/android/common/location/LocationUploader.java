package com.ss.android.common.location;

import android.content.Context;

/**
 * Hands the location to the location plug-in for upload, at most once per upload interval
 * (locale_upload_interval seconds, from LocateRecord's settings).
 */
public class LocationUploader {
    private static LocationUploader instance;
    private final Context context;
    private long lastUploadTime;

    private LocationUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationUploader getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUploader(context);
        }
        return instance;
    }

    public void tryUpload() {
        LocateRecord record = LocateRecord.getInstance(context);
        long interval = record.getSetting("locale_upload_interval", 600) * 1000L;
        long now = System.currentTimeMillis();
        if (now - lastUploadTime < interval || !record.getSetting("is_sys_locale_upload", true)) {
            return;
        }
        lastUploadTime = now;
        try {
            LocationProvider.getInstance(context).tryLocale2(record.getSetting("is_baidu_locale_upload", false),
                    record.getSetting("is_locale_request_gps", false));
        } catch (RuntimeException e) {
            // The plug-in is not there: nothing is uploaded.
        }
    }
}
