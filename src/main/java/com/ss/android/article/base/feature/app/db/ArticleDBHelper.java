package com.ss.android.article.base.feature.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * The article cache database: the cached articles with their counts and the user's actions on
 * them, the pending item actions, impressions and request tasks of ActionDbHelper.
 */
public class ArticleDBHelper extends ActionDbHelper {
    private static final String TAG = "ArticleDBHelper";
    private static final String DB_NAME = "article_cache.db";
    private static final int DB_VERSION = 1;
    static final String TABLE_ARTICLE = "article";

    private static final String[] ARTICLE_COLUMNS = {
            COLUMN_GROUP_ID, COLUMN_ITEM_ID, COLUMN_AGGR_TYPE, "tag", "title", "url", "article_url",
            "digg_count", "bury_count", "comment_count", "repin_count", "user_digg", "user_bury",
            "user_repin", "user_repin_time", "user_dislike"};

    private static volatile ArticleDBHelper instance;

    private static final TableSpec<Article> ARTICLE_SPEC = new TableSpec<Article>() {
        @Override
        public boolean hasTag() {
            return false;
        }

        @Override
        public boolean hasDislike() {
            return true;
        }

        @Override
        public String[] getColumns() {
            return ARTICLE_COLUMNS;
        }

        @Override
        public String getTableName() {
            return TABLE_ARTICLE;
        }

        @Override
        public Article parseItem(Cursor cursor) {
            Article article = new Article(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2));
            article.mTag = cursor.getString(3);
            article.title = cursor.getString(4);
            article.url = cursor.getString(5);
            article.articleUrl = cursor.getString(6);
            article.mDiggCount = cursor.getInt(7);
            article.mBuryCount = cursor.getInt(8);
            article.mCommentCount = cursor.getInt(9);
            article.mRepinCount = cursor.getInt(10);
            article.mUserDigg = cursor.getInt(11) > 0;
            article.mUserBury = cursor.getInt(12) > 0;
            article.mUserRepin = cursor.getInt(13) > 0;
            article.mUserRepinTime = cursor.getLong(14);
            article.mUserDislike = cursor.getInt(15) > 0;
            return article;
        }
    };

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_ARTICLE + " (" + COLUMN_GROUP_ID + " INTEGER, "
                    + COLUMN_ITEM_ID + " INTEGER, " + COLUMN_AGGR_TYPE + " INTEGER, tag TEXT, title TEXT, "
                    + "url TEXT, article_url TEXT, digg_count INTEGER, bury_count INTEGER, "
                    + "comment_count INTEGER, repin_count INTEGER, user_digg INTEGER, user_bury INTEGER, "
                    + "user_repin INTEGER, user_repin_time INTEGER, user_dislike INTEGER, "
                    + "PRIMARY KEY (" + COLUMN_GROUP_ID + ", " + COLUMN_ITEM_ID + "))");
            db.execSQL("CREATE TABLE item_action (" + COLUMN_GROUP_ID + " INTEGER, " + COLUMN_ITEM_ID
                    + " INTEGER, " + COLUMN_AGGR_TYPE + " INTEGER, " + COLUMN_ACTION + " INTEGER, "
                    + COLUMN_TIMESTAMP + " INTEGER)");
            db.execSQL("CREATE TABLE item_action_v3 (group_id INTEGER, item_id INTEGER, aggr_type INTEGER, "
                    + "target_type INTEGER, action TEXT, timestamp INTEGER, extra_data TEXT)");
            db.execSQL("CREATE TABLE impression (key_name TEXT, list_type INTEGER, impression TEXT, "
                    + "session_id INTEGER, extra TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    protected ArticleDBHelper(Context context) {
        super(context);
    }

    public static ArticleDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ArticleDBHelper.class) {
                if (instance == null && context != null) {
                    instance = new ArticleDBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public SQLiteDatabase openDatabase(Context context) {
        try {
            return new OpenHelper(context).getWritableDatabase();
        } catch (Exception e) {
            Logger.d(TAG, "open database error: " + e);
            return null;
        }
    }

    @Override
    public TableSpec<?> getTableSpec(ItemType type) {
        return type == ItemType.ARTICLE ? ARTICLE_SPEC : null;
    }

    private static String[] keyArgs(BaseItem item) {
        return new String[]{String.valueOf(item.mGroupId), String.valueOf(item.mItemId)};
    }

    private static final String KEY_WHERE = COLUMN_GROUP_ID + " = ? AND " + COLUMN_ITEM_ID + " = ?";

    public synchronized boolean containsArticle(Article article) {
        return queryItem(article) != null;
    }

    public synchronized Article queryItem(BaseItem item) {
        if (item == null || !ensureDatabase()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ARTICLE, ARTICLE_COLUMNS, KEY_WHERE, keyArgs(item), null, null, null, "1");
            return cursor.moveToFirst() ? ARTICLE_SPEC.parseItem(cursor) : null;
        } catch (Exception e) {
            Logger.d(TAG, "query item error: " + e);
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    public synchronized List<Article> getArticlesByGroupId(long groupId) {
        List<Article> list = new ArrayList<Article>();
        if (!ensureDatabase()) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ARTICLE, ARTICLE_COLUMNS, COLUMN_GROUP_ID + " = ?",
                    new String[]{String.valueOf(groupId)}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(ARTICLE_SPEC.parseItem(cursor));
            }
        } catch (Exception e) {
            Logger.d(TAG, "query group error: " + e);
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Writes the article's fields, adding its row when it is not cached yet.
     */
    public synchronized void updateArticle(Article article) {
        if (article == null || !ensureDatabase()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_GROUP_ID, article.mGroupId);
        values.put(COLUMN_ITEM_ID, article.mItemId);
        values.put(COLUMN_AGGR_TYPE, article.mAggrType);
        values.put("tag", article.mTag);
        values.put("title", article.title);
        values.put("url", article.url);
        values.put("article_url", article.articleUrl);
        putStats(values, article);
        try {
            database.insertWithOnConflict(TABLE_ARTICLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.d(TAG, "update article error: " + e);
        }
    }

    /**
     * Writes the counts and the user's state of a cached item; an item not cached stays out.
     */
    public synchronized void refreshItem(BaseItem item) {
        if (item == null || !ensureDatabase()) {
            return;
        }
        ContentValues values = new ContentValues();
        putStats(values, item);
        try {
            database.update(TABLE_ARTICLE, values, KEY_WHERE, keyArgs(item));
        } catch (Exception e) {
            Logger.d(TAG, "refresh item error: " + e);
        }
    }

    public synchronized void deleteItem(BaseItem item) {
        if (item == null || !ensureDatabase()) {
            return;
        }
        try {
            database.delete(TABLE_ARTICLE, KEY_WHERE, keyArgs(item));
        } catch (Exception e) {
            Logger.d(TAG, "delete item error: " + e);
        }
    }

    private static void putStats(ContentValues values, BaseItem item) {
        values.put("digg_count", item.mDiggCount);
        values.put("bury_count", item.mBuryCount);
        values.put("comment_count", item.mCommentCount);
        values.put("repin_count", item.mRepinCount);
        values.put("user_digg", boolToInt(item.mUserDigg));
        values.put("user_bury", boolToInt(item.mUserBury));
        values.put("user_repin", boolToInt(item.mUserRepin));
        values.put("user_repin_time", item.mUserRepinTime);
        values.put("user_dislike", boolToInt(item.mUserDislike));
    }
}
