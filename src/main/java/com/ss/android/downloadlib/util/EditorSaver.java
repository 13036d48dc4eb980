/*
 * Writes SharedPreferences edits through a strategy chosen once, when the class loads: apply on
 * API 9 (Gingerbread) and above, commit below that. saveEditor is the entry point and delegates to
 * that shared static handler, so callers never choose the write method themselves.
 */
package com.ss.android.downloadlib.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditorSaver {

    public static ChangeQuickRedirect patchRedirect;
    static EditorStrategy handler;

    static {
        // Editor.apply exists from API 9. It updates memory at once and writes to disk in the
        // background, whereas commit writes synchronously on the calling thread.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            handler = new ApplyEditorImpl();
        } else {
            handler = new CommitEditorImpl();
        }
    }

    public static void saveEditor(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, null, patchRedirect, true, 16571, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, null, patchRedirect, true, 16571, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else if (editor != null) {
            handler.save(editor);
        }
    }

    static interface EditorStrategy {

        public void save(SharedPreferences.Editor editor);
    }

    static class ApplyEditorImpl implements EditorStrategy {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * TargetApi(9) matches the level at which apply appeared; the static block creates this
         * class only on API 9 or later.
         */
        @TargetApi(9)
        @Override
        public void save(SharedPreferences.Editor editor) {
            if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 16573, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 16573, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            } else {
                editor.apply();
            }
        }
    }

    static class CommitEditorImpl implements EditorStrategy {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void save(SharedPreferences.Editor editor) {
            if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 16572, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 16572, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            } else {
                // A blocking write, used only below API 9; its boolean result is discarded.
                editor.commit();
            }
        }
    }

}
