/*
 * Opens the SDK's SQLite file on demand and offers insert, update, delete and query calls that
 * never throw to their callers. Before each operation, DatabaseWrapper opens a writable connection
 * through DatabaseOpenHelper, under a lock shared by the whole class. DatabaseOpenHelper creates
 * the tracking URL table when the file is first made. Failures are printed and turned into
 * fallback results: 0 rows for update and delete, -1 for insert and an EmptyCursor for query.
 */
package com.ss.android.ad.splash.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.core.tracking.SqliteTrackUrlDao;

/**
 * 启动页广告数据库
 */
public class SplashDatabase {

    private Context appContext;
    private DatabaseWrapper wrapper;

    /**
     * The lock is static, so every SplashDatabase and wrapper in the process opens the connection
     * on the same monitor. It guards only the open step, not the reads and writes that follow.
     */
    private final static Object dbLock = new Object();

    /**
     * Uses the file splashsdk.db at schema version 1. onCreate runs only when the file is first
     * created. Because onUpgrade is empty, a raised version number leaves existing tables as they
     * are.
     */
    protected class DatabaseOpenHelper extends SQLiteOpenHelper {

        public static ChangeQuickRedirect patchRedirect;//热修复标记

        Context context = null;

        public DatabaseOpenHelper(Context context) {
            super(context, "splashsdk.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if(PatchProxy.isSupport(new Object[]{db},this,patchRedirect,false,5681,new Class[]{SQLiteDatabase.class},void.class)){
                PatchProxy.accessDispatch(new Object[]{db},this,patchRedirect,false,5681,new Class[]{SQLiteDatabase.class},void.class);
            }else{
                createTables(db, context);
            }

        }

        private void createTables(SQLiteDatabase db, Context context) {
            // The SQL text comes from SqliteTrackUrlDao. It runs while the helper is creating the
            // file, so the table exists before any wrapper operation uses the connection.
            if(PatchProxy.isSupport(new Object[]{db,context},this,patchRedirect,false,5682,new Class[]{SQLiteDatabase.class,Context.class},void.class)){
                PatchProxy.accessDispatch(new Object[]{db,context},this,patchRedirect,false,5682,new Class[]{SQLiteDatabase.class,Context.class},void.class);
            }else{
                //创建数据库表
                db.execSQL(SqliteTrackUrlDao.createTableSql());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    public class DatabaseWrapper {
        /**
         * The field is volatile, so a connection set inside the lock by one thread is seen by the
         * operations that read it outside the lock.
         */
        private volatile SQLiteDatabase database = null;

        public static ChangeQuickRedirect patchRedirect;//热修复标记

        private void openDatabase() {
            if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,5683,new Class[0],void.class)){
                PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,5683,new Class[0],void.class);
            }else{
                try {
                    synchronized (dbLock) {
                        // Reopens when the connection was never opened or has been closed. The
                        // check sits inside the lock, so two threads cannot both build a helper
                        // and replace each other's connection.
                        if (database == null || !database.isOpen()) {
                            DatabaseOpenHelper openHelper = new DatabaseOpenHelper(appContext);
                            database = openHelper.getWritableDatabase();
                            database.setLockingEnabled(false);
                        }
                    }

                } catch (Throwable ex) {
                    // An open failure is swallowed, leaving the connection null or closed. The
                    // next call in the operation then throws, and that operation's own catch
                    // returns its fallback value.
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Returns the affected row count, or 0 when opening or updating fails. A 0 therefore looks
         * the same as "no rows matched".
         */
        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            if(PatchProxy.isSupport(new Object[]{table,values,whereClause,whereArgs},this,patchRedirect,false,5688,new Class[]{String.class,ContentValues.class,String.class,String[].class},int.class)){
                return ((Integer)PatchProxy.accessDispatch(new Object[]{table,values,whereClause,whereArgs},this,patchRedirect,false,5688,new Class[]{String.class,ContentValues.class,String.class,String[].class},int.class)).intValue();
            }else {
                try {
                    openDatabase();
                    return database.update(table, values, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            if(PatchProxy.isSupport(new Object[]{table,whereClause,whereArgs},this,patchRedirect,false,5690,new Class[]{String.class,String.class,String[].class},int.class)){
                return ((Integer)PatchProxy.accessDispatch(new Object[]{table,whereClause,whereArgs},this,patchRedirect,false,5690,new Class[]{String.class,String.class,String[].class},int.class)).intValue();
            }else {
                try {
                    openDatabase();
                    return database.delete(table, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }

        /**
         * Returns the new row id, or -1 on failure. SQLiteDatabase.insert itself also returns -1
         * when an insert fails, so callers check one sentinel for both cases.
         */
        public long insert(String table, String nullColumnHack, ContentValues values) {
            if(PatchProxy.isSupport(new Object[]{table,nullColumnHack,values},this,patchRedirect,false,5689,new Class[]{String.class,String.class,ContentValues.class},long.class)){
                return ((Long)PatchProxy.accessDispatch(new Object[]{table,nullColumnHack,values},this,patchRedirect,false,5689,new Class[]{String.class,String.class,ContentValues.class},long.class)).longValue();
            } else{
                try {
                    openDatabase();
                    return database.insert(table, nullColumnHack, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }
        }

        /**
         * Catches Throwable, which is wider than the Exception caught by the other operations. It
         * returns an EmptyCursor rather than null, so callers can loop over the result without a
         * null check. The returned cursor is the caller's to close.
         */
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            if(PatchProxy.isSupport(new Object[]{table,columns,selection,selectionArgs,groupBy,having,orderBy},this,patchRedirect,false,5685,new Class[]{String.class,String[].class,String.class,String[].class,String.class,String.class,String.class},Cursor.class)){
                return (Cursor)PatchProxy.accessDispatch(new Object[]{table,columns,selection,selectionArgs,groupBy,having,orderBy},this,patchRedirect,false,5685,new Class[]{String.class,String[].class,String.class,String[].class,String.class,String.class,String.class},Cursor.class);
            }else {
                try {
                    openDatabase();
                    return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return new EmptyCursor();
            }
        }
    }

    SplashDatabase(Context context) {
        // Keeps the application context, so the long-lived wrapper holds no shorter-lived context.
        // The null check always passes on a new object, so each SplashDatabase gets its own
        // wrapper while the open lock stays shared.
        appContext = context.getApplicationContext();
        if (wrapper == null)
            wrapper = new DatabaseWrapper();
    }

    public DatabaseWrapper getWrapper() {
        return wrapper;
    }

    /**
     * A cursor with no rows and no columns. Because getCount is 0, moveToFirst and moveToNext
     * return false and a read loop ends at once. The getters return null or 0, and isNull reports
     * true.
     */
    public class EmptyCursor extends AbstractCursor {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }
}
