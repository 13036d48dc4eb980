// Replaces com.bytedance.common.utility.prefs.SharedPrefsCompat of the maker's utility library (not served by any
// registry): saves SharedPreferences edits in the background.
package com.bytedance.common.utility.prefs;

import android.content.SharedPreferences;

public class SharedPrefsCompat {
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
