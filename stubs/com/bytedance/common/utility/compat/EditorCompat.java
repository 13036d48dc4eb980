// Replaces com.bytedance.common.utility.compat.EditorCompat of the maker's utility library (not
// served by any registry): saves SharedPreferences edits.
package com.bytedance.common.utility.compat;

import android.content.SharedPreferences;

public class EditorCompat {
    /** Saves in the background. */
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }

    /** Saves at once; true when written. */
    public static boolean commitEditor(SharedPreferences.Editor editor) {
        return editor != null && editor.commit();
    }
}
