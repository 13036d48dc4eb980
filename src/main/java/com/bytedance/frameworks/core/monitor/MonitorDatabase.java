/*
 * Keeps monitor logs in a single SQLite table, monitor_log, with an autoincrement id, a type and a
 * value, behind one lazily created instance. The constructor opens a writable database and leaves
 * database null if that fails; each data method checks for null first and returns -1 or does
 * nothing. LogSender drives the cycle: insertLog stores entries, countLogs measures the backlog,
 * loadLogs reads the oldest rows into JSON grouped by type and returns the highest id read, and
 * deleteLogs(maxId, true) removes that batch after upload. The instance methods are synchronized
 * on the instance, so they never interleave.
 */
package com.bytedance.frameworks.core.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once under lock; the Context from the first call is the one used, and later contexts
     * are ignored.
     */
    private static MonitorDatabase instance;
    private static final Object lock = new Object();
    /**
     * Order matters: loadLogs reads the id, type and value by index 0, 1 and 2.
     */
    static final String[] columns = {"_id", "monitor_log_type", "monitor_value"};
    /**
     * Stays null when opening failed in the constructor.
     */
    private SQLiteDatabase database;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DatabaseHelper(Context context) {
            // Database file "ss_app_monitor.db" at version 1; onUpgrade does nothing, so a higher
            // version would leave the existing table unchanged.
            super(context, "ss_app_monitor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, 2408, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, 2408, new Class[]{SQLiteDatabase.class}, Void.TYPE);
                return;
            }
            try {
                // AUTOINCREMENT keeps ids increasing and never reused, so rows inserted after a
                // batch was read always have larger ids and survive deleteLogs with upTo.
                db.execSQL("CREATE TABLE monitor_log ( _id INTEGER PRIMARY KEY AUTOINCREMENT, monitor_log_type VARCHAR, monitor_value TEXT )");
            } catch (Exception e) {
                // A failed create is only logged; later queries on the missing table then fail and
                // are caught, and insert returns -1.
                Log.e("monitorDBHelper", "monitorDB create failed:" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private MonitorDatabase(Context context) {
        try {
            // getWritableDatabase creates the file on first use, which runs onCreate.
            this.database = new DatabaseHelper(context).getWritableDatabase();
        } catch (Throwable t) {
            Log.i("monitorDBHelper", "monitor DB build failed");
        }
    }

    public static MonitorDatabase getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 2400, new Class[]{Context.class}, MonitorDatabase.class)) {
            return (MonitorDatabase) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 2400, new Class[]{Context.class}, MonitorDatabase.class);
        }
        synchronized (lock) {
            if (instance == null) {
                instance = new MonitorDatabase(context);
            }
        }
        return instance;
    }

    /**
     * Accepts null and already closed cursors, so finally blocks can call it with no checks.
     */
    public static void closeCursor(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, null, changeQuickRedirect, true, 2404, new Class[]{Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor}, null, changeQuickRedirect, true, 2404, new Class[]{Cursor.class}, Void.TYPE);
            return;
        }
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("monitorDBHelper", "cursor close error:" + e);
        }
    }

    /**
     * where is appended raw after a space, so it must be a full clause such as "where
     * monitor_log_type='count'"; null or empty counts every row. Returns -1 when the database is
     * closed, the query fails or no row comes back.
     */
    synchronized long countLogs(String where) {
        Cursor cursor;
        if (PatchProxy.isSupport(new Object[]{where}, this, changeQuickRedirect, false, 2406, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{where}, this, changeQuickRedirect, false, 2406, new Class[]{String.class}, Long.TYPE)).longValue();
        } else if (this.database == null || !this.database.isOpen()) {
            return -1;
        } else {
            cursor = null;
            try {
                String sql = "select count(*) from monitor_log";
                if (!TextUtils.isEmpty(where)) {
                    sql = sql + " " + where;
                }
                cursor = this.database.rawQuery(sql, null);
                return cursor.moveToNext() ? cursor.getLong(0) : -1;
            } catch (Exception e) {
                return -1;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Returns the new row id, or -1 when the database is missing; SQLiteDatabase.insert also
     * returns -1 on error.
     */
    public synchronized long insertLog(String type, String value) {
        if (PatchProxy.isSupport(new Object[]{type, value}, this, changeQuickRedirect, false, 2402, new Class[]{String.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{type, value}, this, changeQuickRedirect, false, 2402, new Class[]{String.class, String.class}, Long.TYPE)).longValue();
        } else if (this.database == null) {
            return -1;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("monitor_log_type", type);
            contentValues.put("monitor_value", value);
            return this.database.insert("monitor_log", null, contentValues);
        }
    }

    /** Fills result with the stored logs grouped by type and returns the largest id read, or -1. */
    public synchronized long loadLogs(JSONObject result, int limit) {
        if (PatchProxy.isSupport(new Object[]{result, new Integer(limit)}, this, changeQuickRedirect, false, 2407, new Class[]{JSONObject.class, Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{result, new Integer(limit)}, this, changeQuickRedirect, false, 2407, new Class[]{JSONObject.class, Integer.TYPE}, Long.TYPE)).longValue();
        } else if (this.database == null) {
            return -1;
        } else {
            Cursor cursor = null;
            long maxId = -1;
            try {
                // Rows come in ascending id order, so the oldest are read first; a limit of zero
                // or less falls back to 100.
                cursor = this.database.query("monitor_log", columns, null, null, null, null, "_id ASC", String.valueOf(limit > 0 ? limit : 100));
                JSONArray data = new JSONArray();
                JSONArray counts = new JSONArray();
                JSONArray timers = new JSONArray();
                JSONArray stores = new JSONArray();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String type = cursor.getString(1);
                    String value = cursor.getString(2);
                    // maxId covers every row read, including values that fail to parse, so
                    // deleting up to maxId also clears malformed rows instead of keeping them
                    // forever.
                    if (maxId < id) {
                        maxId = id;
                    }
                    try {
                        JSONObject entry = new JSONObject(value);
                        // "count", "timer" and "store" rows go into their own arrays unchanged,
                        // and any other type gets a "log_id" and goes under "data"; rows
                        // (5,"count",{}) and (6,"crash",{}) give
                        // {"count":[{}],"data":[{"log_id":6}]} and return 6. A null type throws
                        // inside the inner try and that row is skipped.
                        if (type.equals("count")) {
                            counts.put(entry);
                        } else if (type.equals("timer")) {
                            timers.put(entry);
                        } else if (type.equals("store")) {
                            stores.put(entry);
                        } else {
                            entry.put("log_id", id);
                            data.put(entry);
                        }
                    } catch (Exception e) {
                        // malformed entries are skipped
                    }
                }
                // Empty arrays are left out, so a batch with nothing parsed leaves result empty,
                // and LogSender then skips the upload.
                if (data != null && data.length() > 0) {
                    result.put("data", data);
                }
                if (counts != null && counts.length() > 0) {
                    result.put("count", counts);
                }
                if (timers != null && timers.length() > 0) {
                    result.put("timer", timers);
                }
                if (stores != null && stores.length() > 0) {
                    result.put("store", stores);
                }
                return maxId;
            } catch (Throwable t) {
                Log.e("monitorDBHelper", "obtain monitor logs failed:" + t.toString());
                // After a failure, the largest id read before the failure is returned; the arrays
                // are added to result only after the loop, so result stays empty in that case.
                return maxId;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    /**
     * With upTo true, every row whose id is at most id is removed; with upTo false, only the row
     * with exactly that id.
     */
    public synchronized void deleteLogs(long id, boolean upTo) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Byte(upTo ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2405, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), new Byte(upTo ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2405, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.database != null) {
            String[] args = {"0"};
            // Overwrites the "0" placeholder with the real id for the single bind argument.
            args[0] = String.valueOf(id);
            if (upTo) {
                this.database.delete("monitor_log", "_id<= ? ", args);
            } else {
                this.database.delete("monitor_log", "_id= ? ", args);
            }
        }
    }
}
