/*
 * Keeps tracking urls in a SQLite table called trackurl, reached through the SplashDatabaseManager
 * singleton's wrapper. Each TrackUrl maps to one row, found by its unique text id. queryAll turns
 * every row back into TrackUrl objects, and insert, update and delete write single rows. The table
 * has to exist before these calls, built from the statement that createTableSql returns. In each
 * method, when PatchProxy.isSupport accepts the call, accessDispatch handles it and the body is
 * skipped.
 */
package com.ss.android.ad.splash.core.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.core.database.SplashDatabaseManager;

import java.util.LinkedList;
import java.util.List;

public class SqliteTrackUrlDao implements TrackUrlDao {
    private static final String TABLE_NAME = "trackurl";
    /**
     * This column holds TrackUrl's id and is separate from the autoincrement _id primary key.
     */
    private static final String COLUMN_CODE = "id";
    private static final String COLUMN_URL = "url";
    /**
     * Stored as an integer, 1 for true and 0 for false.
     */
    private static final String COLUMN_REPLACE_HOLDER = "replaceholder";
    private static final String COLUMN_RETRY = "retry";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so tests can replace it, and every query goes through its getWrapper().
     */
    @VisibleForTesting
    SplashDatabaseManager database;

    public SqliteTrackUrlDao(Context context) {
        // The application context is passed so the singleton does not hold the caller's context,
        // such as an Activity.
        this.database = SplashDatabaseManager.getInstance(context.getApplicationContext());
    }

    public static String createTableSql() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5732, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5732, new Class[0], String.class);
        }
        StringBuilder sql = new StringBuilder();
        // This builds "CREATE TABLE IF NOT EXISTS trackurl (_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,id TEXT UNIQUE,url TEXT ,replaceholder INTEGER default 0, retry INTEGER
        // default 0)". Running it again leaves an existing table as it is, and because of UNIQUE,
        // an id already stored is changed with update rather than insert.
        sql.append("CREATE TABLE IF NOT EXISTS ")
            .append(TABLE_NAME)
            .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,")
            .append(COLUMN_CODE).append(" TEXT UNIQUE,")
            .append(COLUMN_URL).append(" TEXT ,")
            .append(COLUMN_REPLACE_HOLDER).append(" INTEGER default 0, ")
            .append(COLUMN_RETRY).append(" INTEGER default 0")
            .append(")");
        return sql.toString();
    }

    @Override
    public List<TrackUrl> queryAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5728, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5728, new Class[0], List.class);
        }
        List<TrackUrl> urls = new LinkedList<>();
        // The null arguments select every column and every row with no ordering, so the list order
        // is not defined.
        Cursor cursor = database.getWrapper().query(TABLE_NAME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so their position in the table does not matter.
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_CODE));
                String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
                // Any positive value reads as true, which matches the 1 or 0 that insert writes.
                boolean holder = cursor.getInt(cursor.getColumnIndex(COLUMN_REPLACE_HOLDER)) > 0;
                int retry = cursor.getInt(cursor.getColumnIndex(COLUMN_RETRY));
                urls.add(new TrackUrl(id, url, holder, retry));
            }
        } finally {
            // This runs even if reading a row throws, so the cursor is always released.
            cursor.close();
        }
        // An empty table gives an empty list.
        return urls;
    }

    @Override
    public void insert(TrackUrl url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5729, new Class[]{TrackUrl.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 5729, new Class[]{TrackUrl.class}, void.class);
            return;
        }
        ContentValues value = new ContentValues();
        value.put(COLUMN_CODE, url.getId());
        value.put(COLUMN_URL, url.getUrl());
        value.put(COLUMN_REPLACE_HOLDER, url.isReplaceHolder() ? 1 : 0);
        value.put(COLUMN_RETRY, url.getRetry());
        database.getWrapper().insert(TABLE_NAME, null, value);
    }

    @Override
    public void update(TrackUrl url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5730, new Class[]{TrackUrl.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 5730, new Class[]{TrackUrl.class}, void.class);
            return;
        }
        ContentValues value = new ContentValues();
        value.put(COLUMN_CODE, url.getId());
        value.put(COLUMN_URL, url.getUrl());
        value.put(COLUMN_REPLACE_HOLDER, url.isReplaceHolder() ? 1 : 0);
        value.put(COLUMN_RETRY, url.getRetry());
        // The row is matched by id and all four columns are rewritten, so a retry set with
        // setRetry is saved here. If no row has that id, nothing changes.
        database.getWrapper().update(TABLE_NAME, value, COLUMN_CODE + "=?", new String[]{url.getId()});
    }

    @Override
    public void delete(TrackUrl url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5731, new Class[]{TrackUrl.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 5731, new Class[]{TrackUrl.class}, void.class);
            return;
        }
        // Only the id is used, and the url and retry values are ignored.
        database.getWrapper().delete(TABLE_NAME, COLUMN_CODE + "=?", new String[]{url.getId()});
    }
}
