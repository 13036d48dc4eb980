/*
 * Keeps download tasks in one SQLite table keyed by task id. load rebuilds them into the shared
 * in-memory array on a worker thread and then signals a CacheReadyListener; the update, progress
 * and delete methods later write single rows. The database is opened on first use from the context
 * DownloadComponents holds, so each method does nothing, or returns false, until that context is
 * set. removeTask uses the array given to load to choose between rewriting a row and deleting it,
 * and both sides lock on that array.
 */
package com.ss.android.socialbase.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.impl.InMemoryDownloadCache;
import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * The tasks on disk (SQLite, one row a task); chunks are not stored, a task resumes from its byte
 * count. Without an app context nothing is stored.
 */
public class SqlDownloadCache {
    private static final String TABLE = "downloader";
    private SQLiteOpenHelper helper;
    /**
     * The array load filled; it stays null until load is called.
     */
    private SparseArray<DownloadInfo> tasks;

    /**
     * synchronized so that two threads can't each create a helper.
     */
    private synchronized SQLiteDatabase getDatabase() {
        Context context = DownloadComponents.getAppContext();
        if (context == null) {
            return null;
        }
        if (helper == null) {
            // Version 1 with an empty onUpgrade: the table is created once and never migrated.
            helper = new SQLiteOpenHelper(context, "downloader.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, url TEXT, backup_url TEXT, name TEXT,"
                            + " title TEXT, save_path TEXT, extra TEXT, only_wifi INTEGER, status INTEGER,"
                            + " cur_bytes INTEGER, total_bytes INTEGER, download_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opens or creates the file and runs onCreate on first use; an I/O failure throws, which
        // load catches and the other callers pass on to their callers.
        return helper.getWritableDatabase();
    }

    /** Reads the stored tasks into the given array on a worker thread, then calls the listener. */
    public void load(final SparseArray<DownloadInfo> tasks, SparseArray<List<ChunkInfo>> segments, final CacheReadyListener listener) {
        // Stored before the thread starts, so removeTask can consult the array while loading is
        // still running.
        this.tasks = tasks;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = getDatabase();
                    if (db != null) {
                        Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
                        try {
                            while (cursor.moveToNext()) {
                                DownloadInfo info = read(cursor);
                                synchronized (tasks) {
                                    // A task already in memory, added before loading finished, is
                                    // kept rather than replaced by its stored row.
                                    if (tasks.get(info.getId()) == null) {
                                        tasks.put(info.getId(), info);
                                    }
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the worker thread, after both a successful and a failed read.
                if (listener != null) {
                    listener.onCacheReady();
                }
            }
        }, "SqlDownloadCache").start();
    }

    private static DownloadInfo read(Cursor cursor) {
        // Columns are looked up by name, so the column order of the CREATE statement doesn't
        // matter here.
        DownloadInfo info = new DownloadInfo.Builder(cursor.getString(cursor.getColumnIndex("url")))
                .backupUrl(cursor.getString(cursor.getColumnIndex("backup_url")))
                .name(cursor.getString(cursor.getColumnIndex("name")))
                .title(cursor.getString(cursor.getColumnIndex("title")))
                .savePath(cursor.getString(cursor.getColumnIndex("save_path")))
                .extra(cursor.getString(cursor.getColumnIndex("extra")))
                .onlyWifi(cursor.getInt(cursor.getColumnIndex("only_wifi")) != 0)
                .build();
        info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        // For example, a row saved with status 4 loads as -2, while a row saved with -3 or -2
        // loads unchanged.
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        // A task that was running when the process ended is paused now.
        info.setStatus(status > 0 ? -2 : status);
        info.setCurBytes(cursor.getLong(cursor.getColumnIndex("cur_bytes")));
        info.setTotalBytes(cursor.getLong(cursor.getColumnIndex("total_bytes")));
        info.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
        return info;
    }

    /** Writes the task's row as the memory cache holds it, or deletes it when memory has none. */
    public void syncTask(int taskId, InMemoryDownloadCache memory) {
        // Memory decides: a task it no longer holds has its row removed.
        DownloadInfo info = memory.getTaskById(taskId);
        if (info == null) {
            deleteTask(taskId);
        } else {
            updateTask(info);
        }
    }

    /** Brings the task's row in line with memory: written while memory holds it, else deleted. */
    public void removeTask(DownloadInfo info) {
        if (info == null) {
            return;
        }
        boolean kept;
        if (tasks == null) {
            // Before load has run there is no array to check, so the row is written.
            kept = true;
        } else {
            synchronized (tasks) {
                // Read under the array's lock, the same lock load holds while filling the array.
                kept = tasks.get(info.getId()) != null;
            }
        }
        if (kept) {
            updateTask(info);
        } else {
            deleteTask(info.getId());
        }
    }

    public void updateTask(DownloadInfo info) {
        SQLiteDatabase db = getDatabase();
        if (db == null || info == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_id", info.getId());
        values.put("url", info.getUrl());
        values.put("backup_url", info.getBackupUrl());
        values.put("name", info.getName());
        values.put("title", info.getTitle());
        values.put("save_path", info.getSavePath());
        values.put("extra", info.getExtra());
        values.put("only_wifi", info.isNetworkAllowed() ? 0 : 1);
        values.put("status", info.getStatus());
        values.put("cur_bytes", info.getCurBytes());
        values.put("total_bytes", info.getTotalBytes());
        values.put("download_time", info.getDownloadTime());
        // CONFLICT_REPLACE makes this an upsert: an existing row with the same _id is replaced, so
        // every column is rewritten.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProgress(int downloadId, int chunkIndex, long downloadedBytes) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("cur_bytes", downloadedBytes);
        // Changes only cur_bytes of an existing row; if no row has this id, nothing is written, so
        // progress of a task never stored by updateTask is lost.
        db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(downloadId)});
    }

    /** Chunks are not stored. */
    public void saveInfo(ChunkInfo chunk) {
    }

    public void deleteTask(int id) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // Deleting an id that has no row changes nothing.
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    public boolean containsTask(int taskId) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "_id = ?", new String[]{String.valueOf(taskId)}, null, null, null);
        try {
            // Only _id is queried; moveToFirst is true exactly when a row exists, and the finally
            // block closes the cursor before the result is returned.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
