// Replaces com.bytedance.common.utility.io.IoUtils of the maker's utility library (not served by
// any registry): saving SharedPreferences edits and closing streams.
package com.bytedance.common.utility.io;

import android.content.SharedPreferences;

import java.io.Closeable;

public class IoUtils {
    /** Saves in the background. */
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        apply(editor);
    }

    /** Saves at once; true when written. */
    public static boolean commit(SharedPreferences.Editor editor) {
        return editor != null && editor.commit();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
