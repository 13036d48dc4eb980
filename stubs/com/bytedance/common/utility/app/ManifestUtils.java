// Replaces com.bytedance.common.utility.app.ManifestUtils of the maker's utility library (not
// served by any registry): an integer <meta-data> value of the application.
package com.bytedance.common.utility.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestUtils {
    public static int getMetaDataInt(Context context, String key) throws PackageManager.NameNotFoundException {
        return ManifestData.getInt(context, key);
    }
}
