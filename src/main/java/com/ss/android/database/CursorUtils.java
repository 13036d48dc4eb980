/*
 * Reads one column of the cursor's current row by name, and returns a fallback when the cursor is
 * null, the column is absent or, for strings, the stored value is null. The long and string
 * shortcut methods pass 0 or "" to their OrDefault counterparts, so each type handles nulls and
 * missing columns in one place. Each method first offers its call to PatchProxy, which may return
 * a dispatched result instead of running the body. Callers must position the cursor on a row
 * first, because no method moves it.
 */
package com.ss.android.database;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CursorUtils {
    /**
     * Static redirect handle passed to every PatchProxy check in this class. When PatchProxy
     * supports a call, its dispatched value is returned in place of the method's own logic.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static int getIntOrDefault(Cursor cursor, String column, int defaultVal) {
        if (PatchProxy.isSupport(new Object[]{cursor, column, new Integer(defaultVal)}, null, patchRedirect, true, 15525, new Class[]{Cursor.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cursor, column, new Integer(defaultVal)}, null, patchRedirect, true, 15525, new Class[]{Cursor.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (cursor == null) {
            return defaultVal;
        }
        // getColumnIndex returns -1 for an unknown column, so an absent or misspelled column
        // yields defaultVal instead of an exception. Unlike getStringOrDefault, a null value in a
        // column that exists is not replaced by defaultVal here.
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex >= 0 ? cursor.getInt(columnIndex) : defaultVal;
    }

    public static long getLongOrZero(Cursor cursor, String column) {
        if (PatchProxy.isSupport(new Object[]{cursor, column}, null, patchRedirect, true, 15526, new Class[]{Cursor.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{cursor, column}, null, patchRedirect, true, 15526, new Class[]{Cursor.class, String.class}, Long.TYPE)).longValue();
        }
        // Zero is what callers get for a null cursor or a missing column.
        return getLongOrDefault(cursor, column, 0);
    }

    public static long getLongOrDefault(Cursor cursor, String column, long defaultVal) {
        long value;
        if (PatchProxy.isSupport(new Object[]{cursor, column, new Long(defaultVal)}, null, patchRedirect, true, 15527, new Class[]{Cursor.class, String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{cursor, column, new Long(defaultVal)}, null, patchRedirect, true, 15527, new Class[]{Cursor.class, String.class, Long.TYPE}, Long.TYPE)).longValue();
        } else if (cursor == null) {
            return defaultVal;
        } else {
            int columnIndex = cursor.getColumnIndex(column);
            if (columnIndex >= 0) {
                value = cursor.getLong(columnIndex);
            } else {
                value = defaultVal;
            }
            return value;
        }
    }

    public static String getStringOrEmpty(Cursor cursor, String column) {
        if (PatchProxy.isSupport(new Object[]{cursor, column}, null, patchRedirect, true, 15522, new Class[]{Cursor.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, column}, null, patchRedirect, true, 15522, new Class[]{Cursor.class, String.class}, String.class);
        }
        // The empty string replaces both a missing column and a null cell.
        return getStringOrDefault(cursor, column, "");
    }

    public static String getStringOrDefault(Cursor cursor, String column, String defaultVal) {
        String value;
        if (PatchProxy.isSupport(new Object[]{cursor, column, defaultVal}, null, patchRedirect, true, 15523, new Class[]{Cursor.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, column, defaultVal}, null, patchRedirect, true, 15523, new Class[]{Cursor.class, String.class, String.class}, String.class);
        } else if (cursor == null) {
            return defaultVal;
        } else {
            int columnIndex = cursor.getColumnIndex(column);
            // Falls back both when the column is missing (index -1) and when the cell holds null,
            // so the result is null only if defaultVal is null. For example, getStringOrEmpty on a
            // null cell returns "".
            return (columnIndex < 0 || (value = cursor.getString(columnIndex)) == null) ? defaultVal : value;
        }
    }
}
