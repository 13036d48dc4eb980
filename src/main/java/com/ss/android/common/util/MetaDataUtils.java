/*
 * Loads the app's manifest meta-data Bundle once, on the first getInstance call, and keeps it in
 * one process-wide reader; every later lookup reads that Bundle and returns any value as text.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the meta-data of the app's manifest (for example the channel).
 */
public class MetaDataUtils {
    private static volatile MetaDataUtils sInstance;
    private Bundle metaData;

    protected MetaDataUtils() {
    }

    public static MetaDataUtils getInstance(Context context) {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // reader is published, and the second check stops two threads from both loading it.
        if (sInstance == null) {
            synchronized (MetaDataUtils.class) {
                if (sInstance == null) {
                    MetaDataUtils reader = new MetaDataUtils();
                    try {
                        ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                                context.getPackageName(), PackageManager.GET_META_DATA);
                        reader.metaData = info.metaData;
                    } catch (Exception e) {
                        // A failed read still installs a reader with no Bundle, so the read is not
                        // retried and every later lookup returns its default.
                        reader.metaData = null;
                    }
                    sInstance = reader;
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defaultValue) {
        Object value = metaData != null && key != null ? metaData.get(key) : null;
        // Values that are not strings are turned into text with String.valueOf, so integer
        // meta-data 5 comes back as "5"; a null key or a missing Bundle gives the default.
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public String getValue(String key) {
        return getString(key, null);
    }
}
