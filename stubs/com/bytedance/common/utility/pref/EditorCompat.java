// Replaces com.bytedance.common.utility.pref.EditorCompat of the maker's utility library (not served by any
// registry): saves SharedPreferences edits in the background.
package com.bytedance.common.utility.pref;

import android.content.SharedPreferences;

public class EditorCompat {
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
