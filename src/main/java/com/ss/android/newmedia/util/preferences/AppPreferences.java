/*
 * Gives the app one entry point for reading and writing SharedPreferences values, picking both the
 * file and the key by whether PreferenceMigrator has merged the old named files. Each named read
 * or write resolves the file through getPrefs, which falls back to main_app_settings for an empty
 * name or once PreferenceMigrator.isMigrated() is true. It resolves the key through
 * getPrefixedKey, which prepends that name's prefix from PreferenceMigrator.keyPrefixes in the
 * merged case. The overloads without a name pass null, so they always use main_app_settings with
 * the key unchanged. Writes take an editor from getEditor and hand it to IoUtils.apply.
 */
package com.ss.android.newmedia.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaApp;

public class AppPreferences {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once under the class lock in getInstance; volatile so a thread that reads it without
     * taking the lock sees a fully built object.
     */
    private static volatile AppPreferences instance;

    public static AppPreferences getInstance() {
        // When PatchProxy.isSupport reports a redirect for this call, PatchProxy.accessDispatch's
        // result is returned and the body below is skipped; most methods here start with the same
        // check.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19722, new Class[0], AppPreferences.class)) {
            return (AppPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19722, new Class[0], AppPreferences.class);
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    private AppPreferences() {

    }

    // Once the preferences are merged into main_app_settings, keys of a known file carry that file's prefix
    public static String getPrefixedKey(String spName, String key) {
        if (PatchProxy.isSupport(new Object[]{spName, key}, null, changeQuickRedirect, true, 19748, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{spName, key}, null, changeQuickRedirect, true, 19748, new Class[]{String.class, String.class}, String.class);
        }
        // The key gets a prefix only when it is non-empty, has no '@', the merge is done and
        // spName has a non-empty prefix. Example after the merge: ("hotword", "last") becomes
        // "hot@last". Before the merge, for a null name, or for a name with no entry such as
        // "other", the key comes back unchanged. A key already holding '@', such as
        // main@is_sp_migrated, is never prefixed.
        if (!TextUtils.isEmpty(key) && !key.contains("@") && PreferenceMigrator.isMigrated() && !TextUtils.isEmpty(PreferenceMigrator.keyPrefixes.get(spName))) {
            return PreferenceMigrator.keyPrefixes.get(spName) + key;
        }
        return key;
    }

    public int getInt(String key, int defaultValue) {
        // Passes a null name, so this reads main_app_settings with the key as given.
        return PatchProxy.isSupport(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 19738, new Class[]{String.class, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 19738, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue() : getInt(null, key, defaultValue);
    }

    public int getInt(String spName, String key, int defaultValue) {
        // Reads the prefixed key from the file getPrefs picks and returns defaultValue when the
        // key is absent. Example: getInt("category", "ver", 0) reads cat@ver from
        // main_app_settings after the merge and ver from the category file before it.
        return PatchProxy.isSupport(new Object[]{spName, key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 19739, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{spName, key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 19739, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue() : getPrefs(spName).getInt(getPrefixedKey(spName, key), defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 19734, new Class[]{String.class, Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 19734, new Class[]{String.class, Long.TYPE}, Long.TYPE)).longValue() : getLong(null, key, defaultValue);
    }

    public long getLong(String spName, String key, long defaultValue) {
        return PatchProxy.isSupport(new Object[]{spName, key, new Long(defaultValue)}, this, changeQuickRedirect, false, 19735, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{spName, key, new Long(defaultValue)}, this, changeQuickRedirect, false, 19735, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE)).longValue() : getPrefs(spName).getLong(getPrefixedKey(spName, key), defaultValue);
    }

    public SharedPreferences getPrefs(String spName) {
        if (PatchProxy.isSupport(new Object[]{spName}, this, changeQuickRedirect, false, 19724, new Class[]{String.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{spName}, this, changeQuickRedirect, false, 19724, new Class[]{String.class}, SharedPreferences.class);
        }
        // An empty or null name always resolves to main_app_settings. After the merge, every name
        // does too, whether or not keyPrefixes lists it. Before the merge, a non-empty name opens
        // its own file.
        if (TextUtils.isEmpty(spName) || PreferenceMigrator.isMigrated()) {
            spName = "main_app_settings";
        }
        return NewMediaApp.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 19742, new Class[]{String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 19742, new Class[]{String.class, String.class}, String.class) : getString(null, key, defaultValue);
    }

    public String getString(String spName, String key, String defaultValue) {
        return PatchProxy.isSupport(new Object[]{spName, key, defaultValue}, this, changeQuickRedirect, false, 19743, new Class[]{String.class, String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{spName, key, defaultValue}, this, changeQuickRedirect, false, 19743, new Class[]{String.class, String.class, String.class}, String.class) : getPrefs(spName).getString(getPrefixedKey(spName, key), defaultValue);
    }

    public boolean getBoolean(String spName, String key, boolean defaultValue) {
        // Same path as the named getInt: the file comes from getPrefs(spName) and the key from
        // getPrefixedKey(spName, key).
        return PatchProxy.isSupport(new Object[]{spName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19727, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{spName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19727, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : getPrefs(spName).getBoolean(getPrefixedKey(spName, key), defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19726, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19726, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : getBoolean(null, key, defaultValue);
    }

    public SharedPreferences.Editor getEditor(String spName) {
        // Keys put on this editor are not passed through getPrefixedKey. A caller writing a named
        // file's keys needs makeKey so that the named getters can find them after the merge.
        return PatchProxy.isSupport(new Object[]{spName}, this, changeQuickRedirect, false, 19725, new Class[]{String.class}, SharedPreferences.Editor.class) ? (SharedPreferences.Editor) PatchProxy.accessDispatch(new Object[]{spName}, this, changeQuickRedirect, false, 19725, new Class[]{String.class}, SharedPreferences.Editor.class) : getPrefs(spName).edit();
    }

    public SharedPreferences getDefaultPrefs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19723, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19723, new Class[0], SharedPreferences.class);
        }
        // Same as getPrefs(): a null name always yields main_app_settings.
        return getPrefs(null);
    }

    public void putInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 19740, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 19740, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With a null name the editor targets main_app_settings and the key is stored as given,
        // which matches what getInt(key, default) reads back.
        SharedPreferences.Editor editor = getEditor(null);
        editor.putInt(key, value);
        IoUtils.apply(editor);
    }

    public void putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 19736, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 19736, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getEditor(null);
        editor.putLong(key, value);
        IoUtils.apply(editor);
    }

    public void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 19744, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 19744, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getEditor(null);
        // SharedPreferences.Editor treats a null value as removing the key, so putString(key,
        // null) deletes the entry rather than storing null.
        editor.putString(key, value);
        IoUtils.apply(editor);
    }

    public void putInt(String spName, String key, int value) {
        if (PatchProxy.isSupport(new Object[]{spName, key, new Integer(value)}, this, changeQuickRedirect, false, 19741, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spName, key, new Integer(value)}, this, changeQuickRedirect, false, 19741, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The key goes through getPrefixedKey, so reads through getInt(name, key, default) find
        // it after migration.
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putInt(getPrefixedKey(spName, key), value);
        IoUtils.apply(editor);
    }

    public void putBoolean(String spName, String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{spName, key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19729, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spName, key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19729, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Like putInt with a name, this stores the prefixed key in whichever file getPrefs picks for
        // this name.
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putBoolean(getPrefixedKey(spName, key), value);
        IoUtils.apply(editor);
    }

    public void putBoolean(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19728, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19728, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Writes the unprefixed key to main_app_settings, pairing with getBoolean(key, default).
        SharedPreferences.Editor editor = getEditor(null);
        editor.putBoolean(key, value);
        IoUtils.apply(editor);
    }

    public static String makeKey(String spName, String key) {
        // Gives callers that write through getEditor the same key the named getters would look up.
        return getPrefixedKey(spName, key);
    }

    /** The default preferences file. */
    public SharedPreferences getPrefs() {
        return getPrefs(null);
    }

    public int getInt2(String key, int defaultValue) {
        // Delegates to getInt(key, defaultValue), so it reads main_app_settings with the key
        // unchanged.
        return getInt(key, defaultValue);
    }

    public String getString5(String spName, String key, String defaultValue) {
        // Delegates to getString(spName, key, defaultValue), so the same file and prefix rules
        // apply.
        return getString(spName, key, defaultValue);
    }
}
