/*
 * Content provider through which other packages read and change this package's lock-screen switch.
 * onCreate fixes the authority as the package name plus .lockscreen, and matchUri recognises only
 * the lockscreen path under it. query returns a one-column cursor with setting_state as 1 or 0,
 * and update stores a new setting_state; both initialise LockScreenManager and start the daemon
 * first. Insert, delete and getType do nothing.
 */
package com.ss.android.lockscreen.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.settings.SettingsFacade;

import java.util.ArrayList;

public class LockScreenProvider extends ContentProvider {
    /**
     * Built once on first use and shared by all instances; volatile so other threads see the
     * finished matcher.
     */
    private static volatile UriMatcher uriMatcher;
    /**
     * Set by onCreate; it must be set before the first matchUri call, or the cached matcher holds
     * no URIs and nothing matches afterwards.
     */
    private static String authority;
    public static ChangeQuickRedirect patchRedirect;

    public LockScreenProvider() {
    }

    /**
     * Returns 1 for the lockscreen path under the authority and -1 for any other URI.
     */
    private static int matchUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, (Object) null, patchRedirect, true, 17559, new Class[]{Uri.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{uri}, (Object) null, patchRedirect, true, 17559, new Class[]{Uri.class}, Integer.TYPE);
        } else {
            if (uriMatcher == null) {
                UriMatcher matcher = new UriMatcher(-1);
                if (authority != null) {
                    matcher.addURI(authority, "lockscreen", 1);
                }
                uriMatcher = matcher;
            }

            byte code;
            switch (uriMatcher.match(uri)) {
                case 1:
                    code = 1;
                    break;
                default:
                    code = -1;
            }

            return code;
        }
    }

    /**
     * Returns null when there are no columns, or when any row is null or differs in length from
     * the columns; a null row list yields an empty cursor. For example, one column with the row
     * [1] gives a one-row cursor, while a row [1, 0] makes the whole result null.
     */
    private Cursor buildCursor(String[] columns, ArrayList<Object[]> values) {
        if (PatchProxy.isSupport(new Object[]{columns, values}, this, patchRedirect, false, 17562, new Class[]{String[].class, ArrayList.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{columns, values}, this, patchRedirect, false, 17562, new Class[]{String[].class, ArrayList.class}, Cursor.class);
        } else if (columns != null && columns.length != 0) {
            int columnCount = columns.length;
            MatrixCursor cursor = new MatrixCursor(columns);

            for (int i = 0; values != null && i < values.size(); ++i) {
                Object[] row = values.get(i);
                if (row == null || row.length != columnCount) {
                    return null;
                }

                cursor.addRow(row);
            }

            return cursor;
        } else {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17558, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17558, new Class[0], Boolean.TYPE);
        } else {
            // Without a context the authority stays unset, yet creation still reports success.
            if (this.getContext() != null) {
                authority = this.getContext().getPackageName() + ".lockscreen";
            }

            return true;
        }
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (PatchProxy.isSupport(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, patchRedirect, false, 17560, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, patchRedirect, false, 17560, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class);
        } else {
            byte match = -1;
            switch (matchUri(uri)) {
                case 1:
                    match = 1;
                    break;
                default:
                    match = -1;
            }

            Cursor cursor = null;
            switch (match) {
                case 1:
                    // Reading the state also initialises the manager and starts the daemon in this
                    // package, so a query from another app wakes the service here. A URI that does
                    // not match, or a missing context, gives null.
                    if (this.getContext() != null) {
                        LockScreenManager.getInstance().init(this.getContext());
                        LockScreenManager.getInstance().startDaemon();
                        String[] columns = new String[]{"setting_state"};
                        ArrayList rows = new ArrayList();
                        // Single row: 1 if the local setting is on, else 0.
                        rows.add(new Object[]{Integer.valueOf(SettingsFacade.getSettingsStore().isLocalSettingEnabled() ? 1 : 0)});
                        cursor = this.buildCursor(columns, rows);
                    }
            }

            return cursor;
        }
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{uri, values, selection, selectionArgs}, this, patchRedirect, false, 17561, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{uri, values, selection, selectionArgs}, this, patchRedirect, false, 17561, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE);
        } else {
            int result = 1;
            byte match = -1;
            switch (matchUri(uri)) {
                case 1:
                    match = 1;
                    break;
                default:
                    match = -1;
            }

            Integer code;
            switch (match) {
                case 1:
                    // Only an exact value of 1 enables, so setting_state 0 and 2 both store false.
                    // When the context, the values or the key is missing, control falls through to
                    // the default branch and returns -1.
                    if (this.getContext() != null && values != null && values.containsKey("setting_state")) {
                        boolean enabled = values.getAsInteger("setting_state").intValue() == 1;
                        LockScreenManager.getInstance().init(this.getContext());
                        SettingsFacade.getSettingsStore().setLocalSettingEnabled(enabled);
                        LockScreenManager.getInstance().startDaemon();
                        break;
                    }

                default:
                    code = -1;
                    return code;
            }

            // 1 is returned as the count of changed rows after a successful store.
            code = result;
            return code;
        }
    }
}
