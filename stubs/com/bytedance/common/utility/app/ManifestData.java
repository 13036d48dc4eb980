// Replaces com.bytedance.common.utility.app.ManifestData of the maker's utility library (not
// served by any registry): reads <meta-data> values of the application from its manifest; a
// missing entry throws IllegalArgumentException.
package com.bytedance.common.utility.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestData {
    static Object value(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        if (metaData == null || !metaData.containsKey(key)) {
            throw new IllegalArgumentException("no meta-data " + key);
        }
        return metaData.get(key);
    }

    /** An integer entry; a text entry holding a number is parsed. */
    public static int getInt(Context context, String key) throws PackageManager.NameNotFoundException {
        Object value = value(context, key);
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
    }

    public static String getString(Context context, String key) throws PackageManager.NameNotFoundException {
        Object value = value(context, key);
        return value == null ? null : String.valueOf(value);
    }
}
