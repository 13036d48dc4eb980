// Replaces com.bytedance.common.utility.compat.SharedPrefsEditorCompat of the maker's utility library (not served by any
// registry): saves SharedPreferences edits in the background.
package com.bytedance.common.utility.compat;

import android.content.SharedPreferences;

public class SharedPrefsEditorCompat {
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
