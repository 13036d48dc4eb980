// Replaces com.bytedance.common.utility.persistence.IoUtils of the maker's utility library (not served by any
// registry): saves SharedPreferences edits in the background.
package com.bytedance.common.utility.persistence;

import android.content.SharedPreferences;

public class IoUtils {
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
