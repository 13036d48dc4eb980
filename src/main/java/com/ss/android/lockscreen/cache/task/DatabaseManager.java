/*
 * Gives the whole process one access point to the LockScreen.db SQLite file, created lazily with
 * double-checked locking. Each synchronous operation builds the helper from the application
 * context on first use and opens the writable database. It then runs inside one transaction that
 * first creates the table through AbsDbTable.createTable and commits only if every step completes.
 * The async variants only post task objects to a private HandlerThread, whose looper runs them one
 * at a time in posting order away from the caller's thread. The instance methods are synchronized,
 * so a synchronous operation holds the manager lock for its whole run.
 */
package com.ss.android.lockscreen.cache.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.cache.task.model.ConfigInfo;
import com.ss.android.lockscreen.cache.task.model.TagInfo;
import com.ss.android.lockscreen.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseManager {

    /**
     * When PatchProxy.isSupport reports a patch for a method's index, the method returns
     * accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * volatile, so the double-checked read in getInstance never sees a partly constructed manager.
     */
    private static volatile DatabaseManager instance;
    /**
     * Built on the first synchronous call from the caller's application context, so a short-lived
     * context that is passed in is not kept.
     */
    private DbHelper helper;
    Handler mainHandler;
    private Handler workHandler;
    String dbName = "LockScreen.db";

    private DatabaseManager() {
        // The worker thread is started once per manager and nothing in this class stops it, so it
        // lives as long as the singleton.
        HandlerThread thread = new HandlerThread("DataBaseManagerThread");
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static DatabaseManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 17632, new Class[0], DatabaseManager.class)) {
            return (DatabaseManager) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 17632, new Class[0], DatabaseManager.class);
        } else {
            // The unsynchronized first check skips the lock on the common path. The second check,
            // under the lock, stops two threads that both saw null from each building a manager.
            if (instance == null) {
                synchronized (DatabaseManager.class) {
                    if (instance == null) {
                        instance = new DatabaseManager();
                    }
                }
            }

            return instance;
        }
    }

    private SQLiteDatabase openDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17647, new Class[0], SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17647, new Class[0], SQLiteDatabase.class);
        } else {
            // Returns null when no helper exists yet or getWritableDatabase throws, and every
            // caller treats null as nothing to do.
            SQLiteDatabase database = null;
            if (this.helper != null) {
                try {
                    database = this.helper.getWritableDatabase();
                } catch (Throwable e) {
                    Logger.handleException(e);
                }
            }

            return database;
        }
    }

    /**
     * Returns null for a null table, a database that cannot be opened, or any failure, and an
     * empty list when no row matches; rows that readRow turns into null are left out.
     */
    public synchronized <T extends ArticleAppData> List<T> query(Context context, AbsDbTable<T> table) {
        if (PatchProxy.isSupport(new Object[]{context, table}, this, redirect, false, 17643, new Class[]{Context.class, AbsDbTable.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, table}, this, redirect, false, 17643, new Class[]{Context.class, AbsDbTable.class}, List.class);
        } else if (table == null) {
            return null;
        } else {
            if (this.helper == null) {
                this.helper = new DbHelper(context.getApplicationContext());
            }

            SQLiteDatabase database;
            Cursor cursor = null;
            if ((database = this.openDatabase()) != null) {
                Object row;
                try {
                    database.beginTransaction();
                    table.createTable(database);
                    ConfigInfo queryInfo = new ConfigInfo();
                    table.configureQuery(queryInfo);
                    // The descriptor fields map in order to SQLiteDatabase.query's columns,
                    // selection, selectionArgs, groupBy, having, orderBy and limit arguments.
                    cursor = database.query(table.tableName, queryInfo.images, queryInfo.headline, queryInfo.keywords, queryInfo.source, queryInfo.summary, queryInfo.category, queryInfo.link);
                    ArrayList rows = new ArrayList();
                    // On an empty cursor, moveToFirst fails and isAfterLast is already true, so
                    // the loop body never runs and an empty list is returned.
                    cursor.moveToFirst();

                    for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                        row = table.readRow(cursor);
                        if (row != null) {
                            rows.add(row);
                        }
                    }

                    List result = rows;
                    database.setTransactionSuccessful();
                    // The finally block still runs after this return, closing the cursor and
                    // ending the transaction, which commits because it was marked successful.
                    return result;
                } catch (Throwable e) {
                    // Without setTransactionSuccessful the transaction rolls back, including any
                    // table creation, and the method falls through to return null.
                    e.printStackTrace();
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }

                        database.endTransaction();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }

            return null;
        }
    }

    /**
     * Returns at once; the lock is held only while posting, not while the query runs.
     */
    public synchronized <T extends ArticleAppData> void queryAsync(Context context, AbsDbTable<T> table, ResultCallback<T> callback) {
        if (PatchProxy.isSupport(new Object[]{context, table, callback}, this, redirect, false, 17644, new Class[]{Context.class, AbsDbTable.class, ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, table, callback}, this, redirect, false, 17644, new Class[]{Context.class, AbsDbTable.class, ResultCallback.class}, Void.TYPE);
        } else {
            this.workHandler.post((Runnable) new QueryTask(this, context, table, callback));
        }

    }

    public synchronized <T extends ArticleAppData> void deleteAsync(Context context, AbsDbTable<T> table, DatabaseManager.TaskCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, table, callback}, this, redirect, false, 17646, new Class[]{Context.class, AbsDbTable.class, DatabaseManager.TaskCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, table, callback}, this, redirect, false, 17646, new Class[]{Context.class, AbsDbTable.class, DatabaseManager.TaskCallback.class}, Void.TYPE);
        } else {
            this.workHandler.post((Runnable) new ClearTask(this, context, table, callback));
        }

    }

    /**
     * All items go in one transaction, so an exception from fillValues stops the loop and rolls
     * back every row added before it.
     */
    public synchronized <T extends ArticleAppData> void insert(Context context, AbsDbTable<T> table, List<T> items) {
        if (PatchProxy.isSupport(new Object[]{context, table, items}, this, redirect, false, 17635, new Class[]{Context.class, AbsDbTable.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, table, items}, this, redirect, false, 17635, new Class[]{Context.class, AbsDbTable.class, List.class}, Void.TYPE);
        } else {
            if (this.helper == null) {
                this.helper = new DbHelper(context.getApplicationContext());
            }

            SQLiteDatabase database;
            if ((database = this.openDatabase()) != null) {
                try {
                    database.beginTransaction();
                    table.createTable(database);
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        ArticleAppData item = (ArticleAppData) iterator.next();
                        ContentValues values = new ContentValues();
                        table.fillValues(values, (T) item);
                        // SQLiteDatabase.insert reports a constraint failure by returning -1
                        // rather than throwing, so such a row is skipped while the others still
                        // commit.
                        database.insert(table.tableName, (String) null, values);
                    }

                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    public synchronized <T extends ArticleAppData> void insertAsync(Context context, AbsDbTable<T> table, List<T> items, DatabaseManager.TaskCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, table, items, callback}, this, redirect, false, 17636, new Class[]{Context.class, AbsDbTable.class, List.class, DatabaseManager.TaskCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, table, items, callback}, this, redirect, false, 17636, new Class[]{Context.class, AbsDbTable.class, List.class, DatabaseManager.TaskCallback.class}, Void.TYPE);
        } else {
            this.workHandler.post((Runnable) (new SaveTask(this, context, table, items, callback)));
        }

    }

    /**
     * A null table is ignored; otherwise the rows matched by configureDelete's descriptor are
     * removed.
     */
    public synchronized <T extends ArticleAppData> void delete(Context context, AbsDbTable<T> table) {
        if (PatchProxy.isSupport(new Object[]{context, table}, this, redirect, false, 17645, new Class[]{Context.class, AbsDbTable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, table}, this, redirect, false, 17645, new Class[]{Context.class, AbsDbTable.class}, Void.TYPE);
        } else if (table != null) {
            if (this.helper == null) {
                this.helper = new DbHelper(context.getApplicationContext());
            }

            SQLiteDatabase database;
            if ((database = this.openDatabase()) != null) {
                try {
                    database.beginTransaction();
                    table.createTable(database);
                    TagInfo deleteInfo = new TagInfo();
                    table.configureDelete(deleteInfo);
                    // title is the where clause and tags holds its arguments; if title is null,
                    // SQLite removes every row of the table.
                    database.delete(table.tableName, deleteInfo.title, deleteInfo.tags);
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Version 1 with empty onCreate and onUpgrade: the helper only opens the file, and each table
     * is created on demand by AbsDbTable.createTable.
     */
    private class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, dbName, null, 1);
        }

        public void onCreate(SQLiteDatabase database) {
        }

        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * Receives the rows of an asynchronous query.
     */
    public interface ResultCallback<T> {
        void onResult(List<T> result);
    }

    /**
     * Callback type passed with asynchronous inserts and deletes.
     */
    public interface TaskCallback {
        void onComplete();
    }
}
