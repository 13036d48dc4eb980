/*
 * Opens the multi_process_config preferences file in multi-process mode through the application
 * context, and hands out a chained Editor wrapper. Values put through the wrapper are only stored
 * once apply is called.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences shared by the app's processes (main and push): each read opens them again, so a
 * value written by one process is seen by the others.
 */
public class MultiProcessSharedProvider {
    private static final String NAME = "multi_process_config";
    private final SharedPreferences preferences;

    private MultiProcessSharedProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @SuppressWarnings("deprecation")
    public static SharedPreferences getPreferences(Context context) {
        // The application context is used whatever context is passed in; MODE_MULTI_PROCESS makes
        // Android reload the file on each getSharedPreferences call, so a write by another process
        // is picked up.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    public static MultiProcessSharedProvider getSharedPrefs(Context context) {
        // Each call opens the preferences again and wraps them in a new object; no instance is
        // cached here.
        return new MultiProcessSharedProvider(getPreferences(context));
    }

    public static Editor edit(Context context) {
        return getSharedPrefs(context).edit();
    }

    /**
     * Each call starts a new underlying editor, so puts on two Editors are separate until each is
     * applied.
     */
    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public void apply() {
            // Puts reach memory at once and reach disk in the background, with no result reported;
            // if apply is never called, the puts are dropped.
            editor.apply();
        }
    }
}
