/*
 * Keeps one shared handle on the private "lockscreen_sp" SharedPreferences file and offers typed
 * boolean, long and string reads and writes on it. getInstance builds the object lazily, and the
 * constructor opens the file once; every getter and putter then reaches the file through
 * getSharedPreferences(). Each public method except getSharedPreferences first asks
 * PatchProxy.isSupport about a replacement under changeQuickRedirect for that method's own
 * constant. If there is one, the boxed arguments go to PatchProxy.accessDispatch and the local
 * body is skipped. The two-argument getters forward to the three-argument forms with null as
 * outerlevel.
 */
package com.ss.android.article.base.app.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bytedance.common.utility.prefs.EditorHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaApp;

public class LockScreenPreferences {

    /**
     * Handed to every PatchProxy call; together with each method's constant it decides whether
     * that method's local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees a fully built
     * object with sharedPreferences already set.
     */
    private static volatile LockScreenPreferences instance;
    /**
     * Assigned once in the private constructor; every read and write in this class goes through
     * this one handle.
     */
    SharedPreferences sharedPreferences = null;

    private LockScreenPreferences() {

        // MODE_PRIVATE keeps the file to this app; opening it here means the first getInstance
        // call pays the cost, and later calls reuse the handle.
        sharedPreferences = NewMediaApp.getInstance().getSharedPreferences("lockscreen_sp", Context.MODE_PRIVATE);

    }
    public static LockScreenPreferences getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6401, new Class[0], LockScreenPreferences.class)) {
            return (LockScreenPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6401, new Class[0], LockScreenPreferences.class);
        } else {
            // The outer check skips the lock once the object exists; the inner check, under the
            // lock, stops two threads that both saw null from building two objects.
            if (instance == null) {
                synchronized (LockScreenPreferences.class) {
                    if (instance == null) {
                        instance = new LockScreenPreferences();
                    }
                }
            }
            return instance;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        // The boolean goes to the dispatcher boxed as Byte 1 or 0, while the declared type stays
        // Boolean.TYPE. With no dispatch it calls the three-argument overload with outerlevel
        // null, so both overloads read the same key.
        return PatchProxy.isSupport(new Object[]{key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6402, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6402, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : getBoolean(null, key, defValue);
    }

    public boolean getBoolean(String outerlevel, String key, boolean defValue) {
        // The value comes from getSharedPreferences().getBoolean(key, defValue): defValue when the
        // key is absent, and a ClassCastException when the key holds a non-boolean, such as a
        // string from putString.
        return PatchProxy.isSupport(new Object[]{outerlevel, key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6403, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{outerlevel, key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6403, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : getSharedPreferences().getBoolean(key, defValue);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void putBoolean(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6404, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6404, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Each put opens its own Editor, so writing two keys means two separate edits, not one
        // batch that lands together.
        Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        EditorHelper.apply(editor);
    }

    public void putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 6412, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 6412, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        EditorHelper.apply(editor);
    }

    public String getString(String key, String defValue) {
        return PatchProxy.isSupport(new Object[]{key, defValue}, this, changeQuickRedirect, false, 6418, new Class[]{String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{key, defValue}, this, changeQuickRedirect, false, 6418, new Class[]{String.class, String.class}, String.class) : getString(null, key, defValue);
    }

    public String getString(String outerlevel, String key, String defValue) {
        // Returns defValue only when the key is absent; a key holding a boolean or long makes
        // getString throw ClassCastException instead.
        return PatchProxy.isSupport(new Object[]{outerlevel, key, defValue}, this, changeQuickRedirect, false, 6419, new Class[]{String.class, String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{outerlevel, key, defValue}, this, changeQuickRedirect, false, 6419, new Class[]{String.class, String.class, String.class}, String.class) : getSharedPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 6420, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 6420, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        EditorHelper.apply(editor);
    }

    public long getLong(String key, long defValue) {
        return PatchProxy.isSupport(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 6410, new Class[]{String.class, Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 6410, new Class[]{String.class, Long.TYPE}, Long.TYPE)).longValue() : getLong(null, key, defValue);
    }

    public long getLong(String outerlevel, String key, long defValue) {
        // The lookup is the same as in getBoolean: defValue for a missing key, but a
        // ClassCastException rather than the default if the key was written by putBoolean or
        // putString.
        return PatchProxy.isSupport(new Object[]{outerlevel, key, new Long(defValue)}, this, changeQuickRedirect, false, 6411, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{outerlevel, key, new Long(defValue)}, this, changeQuickRedirect, false, 6411, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE)).longValue() : getSharedPreferences().getLong(key, defValue);
    }

}
