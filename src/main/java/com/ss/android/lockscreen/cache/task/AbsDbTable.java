/*
 * Maps entities of an ArticleAppData subtype to rows of one SQLite table, by default storing each
 * entity as JSON text in a json_content column. Column definitions build up in a StringBuilder
 * through addColumn, starting with json_content in the constructor. On its first call, createTable
 * turns them into a CREATE TABLE IF NOT EXISTS statement and caches it; every call executes that
 * statement. readRow picks JSON decoding or readRawRow by the useJson flag, and fillValues writes
 * the JSON form for inserts.
 */
package com.ss.android.lockscreen.cache.task;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.cache.task.model.ConfigInfo;
import com.ss.android.lockscreen.cache.task.model.TagInfo;
import com.ss.android.lockscreen.utils.Logger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsDbTable<T extends ArticleAppData> {

    private boolean useJson;
    /**
     * When PatchProxy.isSupport reports a patch for a method's index, the method returns
     * accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect redirect;
    String tableName;
    private Class<T> entityClass;
    /**
     * Holds "name TYPE," entries back to back, so the text ends in a comma until createTable trims
     * it.
     */
    private StringBuilder columns;
    private String createSql;

    public AbsDbTable(String tableName, Class<T> entityClass) {
        this(tableName, entityClass, true);
    }

    public AbsDbTable(String tableName, Class<T> entityClass, boolean useJson) {
        this.tableName = tableName;
        this.entityClass = entityClass;
        this.columns = new StringBuilder();
        this.useJson = useJson;
        // This runs before any subclass constructor body, so json_content is always the first
        // column and later addColumn calls follow it.
        this.addColumn("json_content", "TEXT");
        this.validateDataType();
    }

    private void validateDataType() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17625, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17625, new Class[0], Void.TYPE);
        } else {
            // The type check runs only at debug log level; otherwise any class is accepted here.
            if (Logger.isDebugLevel()) {
                Class baseClass = ArticleAppData.class;
                if (!baseClass.isAssignableFrom(this.entityClass)) {
                    throw new IllegalArgumentException("DataBaseManager: Data type " + this.entityClass.getName() + " must be inherit from AbsDBData.class !");
                }
            }

        }
    }

    T readRow(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, redirect, false, 17628, new Class[]{Cursor.class}, ArticleAppData.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cursor}, this, redirect, false, 17628, new Class[]{Cursor.class}, ArticleAppData.class);
        } else {
            return this.useJson?this.readJsonRow(cursor):this.readRawRow(cursor);
        }
    }

    public T readJsonRow(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, redirect, false, 17629, new Class[]{Cursor.class}, ArticleAppData.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cursor}, this, redirect, false, 17629, new Class[]{Cursor.class}, ArticleAppData.class);
        } else {
            ArticleAppData entity = null;
            // A missing column, a class without an accessible no-argument constructor, or
            // unparsable JSON all land in the catch and give null, which query then skips.
            int columnIndex = cursor.getColumnIndex("json_content");

            try {
                entity = this.entityClass.newInstance();
                entity.fromJson(new JSONObject(cursor.getString(columnIndex)));
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }

            return (T) entity;
        }
    }

    public T readRawRow(Cursor cursor) {
        return null;
    }

    public void fillValues(ContentValues values, T entity) {
        if (PatchProxy.isSupport(new Object[]{values, entity}, this, redirect, false, 17630, new Class[]{ContentValues.class, ArticleAppData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{values, entity}, this, redirect, false, 17630, new Class[]{ContentValues.class, ArticleAppData.class}, Void.TYPE);
        } else {
            try {
                // If toJson throws, the values are left without json_content and the caller still
                // inserts them.
                values.put("json_content", entity.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    void createTable(SQLiteDatabase database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, redirect, false, 17627, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, redirect, false, 17627, new Class[]{SQLiteDatabase.class}, Void.TYPE);
        } else {
            // Only the first call trims and formats. For example, columns "json_content TEXT,title
            // TEXT," on table t give "CREATE TABLE IF NOT EXISTS t (json_content TEXT,title
            // TEXT)", which is reused on every later call.
            if (this.createSql == null) {
                // drop the trailing comma left by addColumn
                this.columns.deleteCharAt(this.columns.length() - 1);
                this.createSql = String.format(Locale.CHINA, "CREATE TABLE IF NOT EXISTS %s (%s)", new Object[]{this.tableName, this.columns.toString()});
            }

            // IF NOT EXISTS makes repeated calls harmless, which matters because DatabaseManager
            // runs this at the start of every query, insert and delete.
            database.execSQL(this.createSql);
        }
    }

    public void configureDelete(TagInfo deleteInfo) {
    }

    public void configureQuery(ConfigInfo queryInfo) {
    }

    /**
     * Columns must be added before the first createTable, since later ones never reach the cached
     * statement.
     */
    public void addColumn(String name, String type) {
        if (PatchProxy.isSupport(new Object[]{name, type}, this, redirect, false, 17626, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, type}, this, redirect, false, 17626, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.columns.append(name).append(" ").append(type).append(",");
        }

    }
}
