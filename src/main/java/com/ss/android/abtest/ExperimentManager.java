/*
 * Tracks experiment values for five preference keys: it derives two flags from the preferences
 * AbManager provides, keeps raw values in an array parallel to prefKeys, writes them to an Editor,
 * reads them back from SharedPreferences and merges changed values from JSON. A single lazily
 * built instance exists; its constructor registers an ExperimentObserver with AbManager, so each
 * change notification runs loadFlags again. loadFlags also allocates the values array that
 * saveValues, loadValues and updateFrom index, which is why the constructor calls it before any
 * other method can run.
 */
package com.ss.android.abtest;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;

import org.json.JSONObject;

public final class ExperimentManager {

    public static ChangeQuickRedirect patchRedirect;
    private final String[] prefKeys = new String[]{"clear_literary_type", "tt_aikan_ui_newuser", "tt_aikan_ui_olduser", "tt_aikan_ui_newuser_621", "tt_aikan_ui_newuser_622"};
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ExperimentManager instance;
    private boolean newUserFlag;
    private boolean clearLiterary;
    private AbManager prefs;
    // Values keyed by the entries of prefKeys at the same index
    private Object[] values;

    private ExperimentManager(AppCallbacks appCallbacks) {
        this.prefs = AbManager.getInstance(appCallbacks);
        this.prefs.registerObserver(new ExperimentObserver(this));
        this.loadFlags();
    }

    /**
     * Only the appCallbacks of the first call that builds the instance is used; later arguments
     * are ignored.
     */
    public static ExperimentManager getInstance(AppCallbacks appCallbacks) {
        if (PatchProxy.isSupport(new Object[]{appCallbacks}, (Object) null, patchRedirect, true, 4513, new Class[]{AppCallbacks.class}, ExperimentManager.class)) {
            return (ExperimentManager) PatchProxy.accessDispatch(new Object[]{appCallbacks}, (Object) null, patchRedirect, true, 4513, new Class[]{AppCallbacks.class}, ExperimentManager.class);
        } else {
            if (instance == null) {
                synchronized (ExperimentManager.class) {
                    if (instance == null) {
                        instance = new ExperimentManager(appCallbacks);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * True only for the five listed strings; an empty or null key gives false without comparing.
     */
    private boolean isNewUserKey(String key) {
        return PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 4515, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 4515, new Class[]{String.class}, Boolean.TYPE)).booleanValue() : !TextUtils.isEmpty(key) && (key.equals("aikan_new_ui_newuser") || key.equals("aikan_new_ui_video_newuser") || key.equals("new_ui_olduser") || key.equals("aikan_new_ui_newuser_621") || key.equals("aikan_new_ui_newuser_622"));
    }

    void loadFlags() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4514, new Class[0], Void.TYPE);
        } else {
            SharedPreferences sp = this.prefs.getPreferences();
            // A missing key reads as "", so the flag is true only when the stored string is
            // exactly "clean".
            this.clearLiterary = "clean".equals(sp.getString("clear_literary_type", ""));
            // The || chain stops at the first key holding a recognised value; for example
            // tt_aikan_ui_olduser set to "new_ui_olduser" makes the flag true without reading the
            // last two keys.
            this.newUserFlag = this.isNewUserKey(sp.getString("tt_aikan_ui_newuser", "")) || this.isNewUserKey(sp.getString("tt_aikan_ui_olduser", "")) || this.isNewUserKey(sp.getString("tt_aikan_ui_newuser_621", "")) || this.isNewUserKey(sp.getString("tt_aikan_ui_newuser_622", ""));
            // Allocated only once, so values loaded or merged earlier survive later flag reloads
            // from the observer.
            if (this.values == null) {
                this.values = new Object[this.prefKeys.length];
            }

        }
    }

    public void saveValues(Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 4519, new Class[]{Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 4519, new Class[]{Editor.class}, Void.TYPE);
        } else {
            for (int i = 0; i < this.prefKeys.length; ++i) {
                Object val = this.values[i];
                // Null entries, empty strings and any other type are skipped, and nothing is
                // removed, so the editor keeps whatever it already had for those keys.
                if (val instanceof String && !StringUtils.isEmpty((String) val)) {
                    editor.putString(this.prefKeys[i], (String) val);
                } else if (val instanceof Long) {
                    editor.putLong(this.prefKeys[i], ((Long) val).longValue());
                } else if (val instanceof Integer) {
                    editor.putInt(this.prefKeys[i], ((Integer) val).intValue());
                } else if (val instanceof Boolean) {
                    editor.putBoolean(this.prefKeys[i], ((Boolean) val).booleanValue());
                } else if (val instanceof Float) {
                    editor.putFloat(this.prefKeys[i], ((Float) val).floatValue());
                }
            }

        }
    }

    public void loadValues(SharedPreferences sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, patchRedirect, false, 4518, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, patchRedirect, false, 4518, new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            for (int i = 0; i < this.prefKeys.length; ++i) {
                // A key absent from the preferences leaves null in its slot; present values keep
                // the type they were stored with.
                this.values[i] = sp.getAll().get(this.prefKeys[i]);
            }

        }
    }

    public boolean updateFrom(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 4520, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 4520, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean updated = false;

            for (int i = 0; i < this.prefKeys.length; ++i) {
                Object val = obj.opt(this.prefKeys[i]);
                // Only String, Long, Integer, Boolean and Float values are taken, so other JSON
                // types such as Double or nested objects are ignored. A value counts as a change
                // only when it differs by equals, so Integer 1 replaces Long 1.
                if (val != null && (val instanceof String || val instanceof Long || val instanceof Integer || val instanceof Boolean || val instanceof Float) && !val.equals(this.values[i])) {
                    this.values[i] = val;
                    updated = true;
                }
            }

            // True when at least one slot changed, so callers can tell whether anything needs
            // saving.
            return updated;
        }
    }

    public boolean isClearLiterary() {
        return this.clearLiterary;
    }
}
