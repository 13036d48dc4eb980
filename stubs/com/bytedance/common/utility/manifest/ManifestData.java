// Replaces com.bytedance.common.utility.manifest.ManifestData of the maker's utility library (the
// same class under another package, not served by any registry): see app.ManifestData.
package com.bytedance.common.utility.manifest;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestData {
    public static int getInt(Context context, String key) throws PackageManager.NameNotFoundException {
        return com.bytedance.common.utility.app.ManifestData.getInt(context, key);
    }
}
