package com.ss.android.article.base.feature.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.feed.factory.FilteredHuoshanFactory;
import com.ss.android.article.base.feature.feed.factory.HuoshanFactory;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The article cache database: the cached articles with their counts and the user's actions on
 * them, their details, the feed cells of each category, favorites, subscribed entries, search
 * history and update items, and the pending item actions, impressions and request tasks of
 * ActionDbHelper. The app reaches it under the names AppCacheHelper and DBHelper too; they are
 * this class. Writes go to the database at once.
 */
public class ArticleDBHelper extends ActionDbHelper {
    private static final String TAG = "ArticleDBHelper";
    private static final String DB_NAME = "article_cache.db";
    private static final int DB_VERSION = 1;
    static final String TABLE_ARTICLE = "article";
    static final String TABLE_DETAIL = "article_detail";
    static final String TABLE_CELL = "cell";
    static final String TABLE_CATEGORY = "category_meta";
    static final String TABLE_ENTRY = "entry";
    static final String TABLE_ENTRY_GROUP = "entry_group";
    static final String TABLE_META = "meta";
    static final String TABLE_SEARCH = "search_history";
    static final String TABLE_UPDATE = "update_item";
    /**
     * List key of the favorites: the user's repinned articles, newest repin first.
     */
    static final String FAVORITE_LIST = "__favorite__";
    private static final String KEY_SUBSCRIBE_VERSION = "subscribe_version";

    private static final String[] ARTICLE_COLUMNS = {
            COLUMN_GROUP_ID, COLUMN_ITEM_ID, COLUMN_AGGR_TYPE, "tag", "title", "url", "article_url",
            "digg_count", "bury_count", "comment_count", "repin_count", "user_digg", "user_bury",
            "user_repin", "user_repin_time", "user_dislike", "read_timestamp", "impression_timestamp",
            "article_json"};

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
            article.mReadTimestamp = cursor.getLong(16);
            article.mImpressionTimestamp = cursor.getLong(17);
            String json = cursor.getString(18);
            if (!StringUtils.isEmpty(json)) {
                try {
                    JsonUtils.fillObject(new JSONObject(json), article);
                } catch (Exception e) {
                    Logger.d(TAG, "parse article error: " + e);
                }
            }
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
                    + "read_timestamp INTEGER, impression_timestamp INTEGER, preload_time INTEGER, "
                    + "article_json TEXT, "
                    + "PRIMARY KEY (" + COLUMN_GROUP_ID + ", " + COLUMN_ITEM_ID + "))");
            db.execSQL("CREATE TABLE " + TABLE_DETAIL + " (group_id INTEGER, item_id INTEGER, aggr_type INTEGER, "
                    + "content TEXT, extra TEXT, etag TEXT, image_detail TEXT, thumb_image TEXT, "
                    + "cache_time INTEGER, expire_time INTEGER, PRIMARY KEY (group_id, item_id))");
            db.execSQL("CREATE TABLE " + TABLE_CELL + " (list_key TEXT, cell_key TEXT, cell_type INTEGER, "
                    + "behot_time INTEGER, group_id INTEGER, item_id INTEGER, aggr_type INTEGER, "
                    + "extra TEXT, dislike INTEGER, PRIMARY KEY (list_key, cell_key))");
            db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (category TEXT PRIMARY KEY, refresh_time INTEGER, "
                    + "has_more INTEGER, et_status INTEGER, post_hint TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_ENTRY + " (id INTEGER PRIMARY KEY, subscribed INTEGER, "
                    + "list_order INTEGER, json TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_ENTRY_GROUP + " (login INTEGER, position INTEGER, id INTEGER, "
                    + "title TEXT, entry_ids TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_META + " (key TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_SEARCH + " (type INTEGER, keyword TEXT, time INTEGER, "
                    + "PRIMARY KEY (type, keyword))");
            db.execSQL("CREATE TABLE " + TABLE_UPDATE + " (user_id INTEGER, id INTEGER, json TEXT, "
                    + "PRIMARY KEY (user_id, id))");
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
        values.put("article_json", articleJson(article));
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
            database.delete(TABLE_DETAIL, "group_id = ? AND item_id = ?", keyArgs(item));
            database.delete(TABLE_CELL, "group_id = ? AND item_id = ?", keyArgs(item));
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
        values.put("read_timestamp", item.mReadTimestamp);
        values.put("impression_timestamp", item.mImpressionTimestamp);
    }

    private static String articleJson(Article article) {
        try {
            JSONObject json = new JSONObject(JsonUtils.toJsonString(article));
            // The pictures and the video's details go as the feed sent them (the article keeps their JSON), so the
            // article's own parsing (parseField, extractFields) reads them back.
            String[] keys = {"image_list", "large_image_list", "middle_image", "large_image", "video_detail_info"};
            String[] values = {article.imageListJson, article.largeImageListJson, article.middleImageJson,
                    article.largeImageJson, article.videoDetailInfo};
            for (int i = 0; i < keys.length; i++) {
                if (!StringUtils.isEmpty(values[i])) {
                    json.put(keys[i], new JSONTokener(values[i]).nextValue());
                }
            }
            return json.toString();
        } catch (Exception e) {
            Logger.d(TAG, "article to json error: " + e);
            return null;
        }
    }

    private void execute(String sql, Object... args) {
        if (!ensureDatabase()) {
            return;
        }
        try {
            database.execSQL(sql, args);
        } catch (Exception e) {
            Logger.d(TAG, "sql error: " + e);
        }
    }

    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    // ----- articles -----

    public void saveArticle(Article article) {
        updateArticle(article);
    }

    public void cacheArticle(Article article) {
        updateArticle(article);
    }

    public synchronized void updateArticleReadTime(Article article) {
        if (article != null) {
            execute("UPDATE " + TABLE_ARTICLE + " SET read_timestamp = ? WHERE " + KEY_WHERE,
                    article.mReadTimestamp, article.mGroupId, article.mItemId);
        }
    }

    public synchronized void updateImpressionTime(Article article) {
        if (article != null) {
            execute("UPDATE " + TABLE_ARTICLE + " SET impression_timestamp = ? WHERE " + KEY_WHERE,
                    article.mImpressionTimestamp, article.mGroupId, article.mItemId);
        }
    }

    /**
     * Records when the web page of an article was preloaded.
     */
    public synchronized void updatePreloadTime(long groupId, long itemId, long time, boolean preloaded) {
        execute("UPDATE " + TABLE_ARTICLE + " SET preload_time = ? WHERE " + KEY_WHERE,
                preloaded ? time : 0L, groupId, itemId);
    }

    /**
     * Records when the cached detail of an article was last shown fresh (its web page loaded).
     */
    public synchronized void updateDetailTime(long groupId, long itemId, long time) {
        execute("UPDATE " + TABLE_DETAIL + " SET cache_time = ? WHERE group_id = ? AND item_id = ?",
                time, groupId, itemId);
    }

    public synchronized void setCommentCount(long groupId, long itemId, int count) {
        execute("UPDATE " + TABLE_ARTICLE + " SET comment_count = ? WHERE " + KEY_WHERE, count, groupId, itemId);
    }

    public void updateCommentCount(long groupId, long itemId, int count) {
        setCommentCount(groupId, itemId, count);
    }

    /**
     * Writes the counts an article info carries (those it knows, >= 0) to the cached article.
     */
    public synchronized void saveArticleInfo(ArticleInfo info) {
        if (info == null || !ensureDatabase()) {
            return;
        }
        ContentValues values = new ContentValues();
        if (info.diggCount >= 0) {
            values.put("digg_count", info.diggCount);
        }
        if (info.buryCount >= 0) {
            values.put("bury_count", info.buryCount);
        }
        if (info.repinCount >= 0) {
            values.put("repin_count", info.repinCount);
        }
        if (info.commentCount >= 0) {
            values.put("comment_count", info.commentCount);
        }
        values.put("user_digg", boolToInt(info.userDigg));
        values.put("user_bury", boolToInt(info.userBury));
        try {
            database.update(TABLE_ARTICLE, values, KEY_WHERE, args(info.groupId, info.itemId));
        } catch (Exception e) {
            Logger.d(TAG, "save article info error: " + e);
        }
    }

    public void saveUgcVideo(UGCVideoEntity video) {
        refreshItem(video);
    }

    // ----- details -----

    public synchronized void saveArticleDetail(Article article, ArticleDetail detail, String etag,
                                               String imageDetail, String thumbImage, long maxAge) {
        if (article == null || detail == null || !ensureDatabase()) {
            return;
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("group_id", article.mGroupId);
        values.put("item_id", article.mItemId);
        values.put("aggr_type", article.mAggrType);
        values.put("content", detail.groupSource);
        values.put("extra", detail.extraData);
        values.put("etag", etag);
        values.put("image_detail", imageDetail);
        values.put("thumb_image", thumbImage);
        values.put("cache_time", now);
        values.put("expire_time", maxAge > 0 ? now + maxAge * 1000 : 0);
        try {
            database.insertWithOnConflict(TABLE_DETAIL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.d(TAG, "save detail error: " + e);
        }
        // a detail's bare article adds the row only; it does not clear the cached one's title and state
        if (!containsArticle(article)) {
            updateArticle(article);
        }
    }

    /**
     * After a "not modified" answer: the cached detail is fresh again.
     */
    public synchronized void updateDetailCacheTime(long groupId, long itemId, int aggrType, String etag,
                                                   long staleTime, long maxAge) {
        long now = System.currentTimeMillis();
        execute("UPDATE " + TABLE_DETAIL + " SET etag = ?, cache_time = ?, expire_time = ? "
                        + "WHERE group_id = ? AND item_id = ?",
                etag, now, maxAge > 0 ? now + maxAge * 1000 : staleTime, groupId, itemId);
    }

    /**
     * The cached detail of the item, with its cached article when withArticle; null when none.
     */
    public synchronized ArticleDetail getArticleDetail(BaseItem item, boolean withArticle) {
        if (item == null || !ensureDatabase()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_DETAIL, new String[]{"content", "extra", "etag", "image_detail",
                            "thumb_image", "cache_time", "expire_time"}, "group_id = ? AND item_id = ?",
                    keyArgs(item), null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            ArticleDetail detail = new ArticleDetail();
            detail.groupId = item.mGroupId;
            detail.itemId = item.mItemId;
            detail.aggrType = item.mAggrType;
            detail.groupSource = cursor.getString(0);
            detail.extraData = cursor.getString(1);
            detail.etag = cursor.getString(2);
            detail.imageList = parseImages(cursor.getString(3));
            detail.thumbImageList = parseImages(cursor.getString(4));
            detail.fetchTime = cursor.getLong(5);
            detail.timestamp = cursor.getLong(6);
            detail.parseExtraData();
            if (withArticle) {
                detail.item = queryItem(item);
            }
            return detail;
        } catch (Exception e) {
            Logger.d(TAG, "query detail error: " + e);
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    private static List<ImageInfo> parseImages(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ImageInfo.parseImageList(new JSONArray(json), false);
        } catch (Exception e) {
            return null;
        }
    }

    public ArticleDetail getLocalDetail(BaseItem item, boolean withArticle) {
        return getArticleDetail(item, withArticle);
    }

    public ArticleDetail queryArticleDetail(Article article, boolean withArticle) {
        return getArticleDetail(article, withArticle);
    }

    // ----- feed cells -----

    public synchronized void saveCell(CellRef cell) {
        if (cell == null || StringUtils.isEmpty(cell.cellKey) || !ensureDatabase()) {
            if (cell != null && cell.article != null) {
                updateArticle(cell.article);
            }
            return;
        }
        ContentValues values = new ContentValues();
        values.put("list_key", cell.listKey == null ? "" : cell.listKey);
        values.put("cell_key", cell.cellKey);
        values.put("cell_type", cell.cellType);
        values.put("behot_time", cell.behotTime);
        if (cell.article != null) {
            values.put("group_id", cell.article.mGroupId);
            values.put("item_id", cell.article.mItemId);
            values.put("aggr_type", cell.article.mAggrType);
            updateArticle(cell.article);
        } else {
            values.put("group_id", cell.getGroupId());
        }
        values.put("extra", cell.extraData);
        values.put("dislike", boolToInt(cell.dislike));
        try {
            database.insertWithOnConflict(TABLE_CELL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.d(TAG, "save cell error: " + e);
        }
    }

    public void cacheCell(CellRef cell) {
        saveCell(cell);
    }

    public void saveCellRef(CellRef cell) {
        saveCell(cell);
    }

    public void updateCell(CellRef cell) {
        saveCell(cell);
    }

    public void updateCellRef(CellRef cell) {
        saveCell(cell);
    }

    public synchronized void saveCellRefs(List<CellRef> cells) {
        if (cells == null) {
            return;
        }
        for (CellRef cell : cells) {
            saveCell(cell);
        }
    }

    public void insertCellRefs(List<CellRef> cells) {
        saveCellRefs(cells);
    }

    /**
     * Stores a page of a category's cells. clearOld drops the category's other cells; otherwise
     * only those between the page's behot times are replaced. hasMore[0] tells whether older
     * cells stay cached.
     */
    public synchronized void saveCategoryCells(List<CellRef> cells, String category, long largeBehotTime,
                                               long smallBehotTime, boolean clearOld, boolean[] hasMore) {
        if (cells == null || StringUtils.isEmpty(category) || !ensureDatabase()) {
            return;
        }
        if (clearOld) {
            execute("DELETE FROM " + TABLE_CELL + " WHERE list_key = ?", category);
        } else {
            execute("DELETE FROM " + TABLE_CELL + " WHERE list_key = ? AND behot_time > ? AND behot_time < ?",
                    category, smallBehotTime, largeBehotTime);
        }
        for (CellRef cell : cells) {
            if (cell != null && CellRef.isPersistentCellType(cell.cellType)) {
                cell.listKey = category;
                saveCell(cell);
            }
        }
        if (hasMore != null && hasMore.length > 0) {
            hasMore[0] = countCells(category, smallBehotTime) > 0;
        }
        markCategoryRefreshed(category);
    }

    private long countCells(String category, long beforeBehotTime) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_CELL
                    + " WHERE list_key = ? AND behot_time < ? AND dislike = 0", args(category, beforeBehotTime));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * The cached cells of a category older than maxBehotTime (all when it is <= 0), newest first,
     * at most count; hasMore[0] tells whether more are cached, localTimeStamp[0] when the category
     * was last refreshed.
     */
    public synchronized List<CellRef> queryCategoryCells(long maxBehotTime, int count, String category,
                                                         boolean[] hasMore, long[] localTimeStamp) {
        List<CellRef> cells = new ArrayList<CellRef>();
        if (StringUtils.isEmpty(category) || count <= 0 || !ensureDatabase()) {
            return cells;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_CELL, new String[]{"cell_type", "cell_key", "behot_time", "group_id",
                            "item_id", "aggr_type", "extra"},
                    "list_key = ? AND dislike = 0 AND (CAST(? AS INTEGER) <= 0 OR behot_time < ?)",
                    args(category, maxBehotTime, maxBehotTime), null, null, "behot_time DESC",
                    String.valueOf(count + 1));
            while (cursor.moveToNext()) {
                if (cells.size() == count) {
                    if (hasMore != null && hasMore.length > 0) {
                        hasMore[0] = true;
                    }
                    break;
                }
                int cellType = cursor.getInt(0);
                long behotTime = cursor.getLong(2);
                String extra = cursor.getString(6);
                JSONObject json = StringUtils.isEmpty(extra) ? new JSONObject() : new JSONObject(extra);
                // The stored extra is the cell's JSON; other cells are built from it as the feed's parser builds them.
                CellRef cell = cellType == 48 ? HuoshanFactory.createFeedItem(cellType, json, category, behotTime, null)
                        : cellType == 49 ? FilteredHuoshanFactory.createFilteredItem(cellType, json, category, behotTime, null)
                        : new CellRef(cellType, category, behotTime);
                if (cell == null || cellType != 0 && cellType != 48 && cellType != 49 && !CellRef.extractOther(cell, json)) {
                    continue;
                }
                cell.cellKey = cursor.getString(1);
                cell.extraData = extra;
                if (cellType == 0) {
                    cell.article = queryItem(new Article(cursor.getLong(3), cursor.getLong(4), cursor.getInt(5)));
                    if (cell.article == null) {
                        continue;
                    }
                    if (json.has("ad_data")) {
                        CellRef.extractAd(cell, new JSONObject(json.optString("ad_data")), true);
                    }
                }
                if (cellType != 48 && cellType != 49) {
                    CellRef.extractCommonFields(cell, json, true);
                }
                cells.add(cell);
            }
        } catch (Exception e) {
            Logger.d(TAG, "query cells error: " + e);
        } finally {
            closeCursor(cursor);
        }
        if (localTimeStamp != null && localTimeStamp.length > 0) {
            localTimeStamp[0] = queryCategoryLong(category, "refresh_time");
        }
        return cells;
    }

    /**
     * Marks a cell as disliked; it is no longer read back.
     */
    public synchronized void markDisliked(int cellType, String cellKey, String listKey) {
        if (!StringUtils.isEmpty(cellKey)) {
            execute("UPDATE " + TABLE_CELL + " SET dislike = 1 WHERE cell_key = ? AND list_key = ?",
                    cellKey, listKey == null ? "" : listKey);
        }
    }

    public void recordDislike(int cellType, String cellKey, String listKey) {
        markDisliked(cellType, cellKey, listKey);
    }

    public void updateEntry(int cellType, String cellKey, String listKey) {
        markDisliked(cellType, cellKey, listKey);
    }

    public synchronized void removeGroup(long groupId) {
        execute("DELETE FROM " + TABLE_CELL + " WHERE group_id = ?", groupId);
    }

    public synchronized void clearCategory(String category) {
        if (!StringUtils.isEmpty(category)) {
            execute("DELETE FROM " + TABLE_CELL + " WHERE list_key = ?", category);
            execute("DELETE FROM " + TABLE_CATEGORY + " WHERE category = ?", category);
        }
    }

    /**
     * Drops the cached feeds and details.
     */
    public synchronized void clearAllCache() {
        execute("DELETE FROM " + TABLE_CELL);
        execute("DELETE FROM " + TABLE_CATEGORY);
        execute("DELETE FROM " + TABLE_DETAIL);
    }

    /**
     * On an account change: drops everything cached for the previous user (search history stays).
     */
    public synchronized void clear() {
        clearAllCache();
        execute("DELETE FROM " + TABLE_ARTICLE);
        execute("DELETE FROM " + TABLE_ENTRY);
        execute("DELETE FROM " + TABLE_ENTRY_GROUP);
        execute("DELETE FROM " + TABLE_META);
        execute("DELETE FROM " + TABLE_UPDATE);
    }

    // ----- category state -----

    private void ensureCategory(String category) {
        execute("INSERT OR IGNORE INTO " + TABLE_CATEGORY + " (category, refresh_time, has_more, et_status) "
                + "VALUES (?, 0, 0, 0)", category);
    }

    private long queryCategoryLong(String category, String column) {
        if (!ensureDatabase()) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_CATEGORY, new String[]{column}, "category = ?", args(category),
                    null, null, null);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    public synchronized void markCategoryRefreshed(String category) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        ensureCategory(category);
        execute("UPDATE " + TABLE_CATEGORY + " SET refresh_time = ? WHERE category = ?",
                System.currentTimeMillis(), category);
    }

    public synchronized void updateQueryInfo(ArticleQueryObj queryObj) {
        if (queryObj == null || StringUtils.isEmpty(queryObj.category)) {
            return;
        }
        markCategoryRefreshed(queryObj.category);
        execute("UPDATE " + TABLE_CATEGORY + " SET has_more = ? WHERE category = ?",
                boolToInt(queryObj.hasMore), queryObj.category);
    }

    public synchronized void prepareConcernRecord(String key, int refer) {
        if (!StringUtils.isEmpty(key)) {
            ensureCategory(key);
        }
    }

    public synchronized int getShowEtStatus(String key, int refer) {
        return (int) queryCategoryLong(key, "et_status");
    }

    public synchronized String getPostContentHint(String key, int refer) {
        if (!ensureDatabase()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_CATEGORY, new String[]{"post_hint"}, "category = ?", args(key),
                    null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    public synchronized void saveEtStatus(String key, int status, String postContentHint) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        ensureCategory(key);
        execute("UPDATE " + TABLE_CATEGORY + " SET et_status = ?, post_hint = ? WHERE category = ?",
                status, postContentHint, key);
    }

    public void saveConcernEtStatus(long concernId, String category, int status, String postContentHint) {
        saveEtStatus(String.valueOf(concernId), status, postContentHint);
    }

    // ----- favorites -----

    public synchronized void saveFavorites(List<Article> articles) {
        if (articles == null) {
            return;
        }
        for (Article article : articles) {
            article.mUserRepin = true;
            updateArticle(article);
        }
    }

    /**
     * The repinned articles repinned before maxRepinTime (all when it is <= 0), newest first.
     */
    public synchronized List<CellRef> queryFavorites(long maxRepinTime, int count) {
        List<CellRef> cells = new ArrayList<CellRef>();
        if (count <= 0 || !ensureDatabase()) {
            return cells;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ARTICLE, ARTICLE_COLUMNS,
                    "user_repin > 0 AND (CAST(? AS INTEGER) <= 0 OR user_repin_time < ?)", args(maxRepinTime, maxRepinTime),
                    null, null, "user_repin_time DESC", String.valueOf(count));
            while (cursor.moveToNext()) {
                Article article = ARTICLE_SPEC.parseItem(cursor);
                cells.add(new CellRef(FAVORITE_LIST, article.mUserRepinTime, article));
            }
        } catch (Exception e) {
            Logger.d(TAG, "query favorites error: " + e);
        } finally {
            closeCursor(cursor);
        }
        return cells;
    }

    // ----- subscribed entries -----

    private static String entryJson(EntryItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", item.mType);
            json.put("name", item.mName);
            json.put("description", item.mDescription);
            json.put("icon", item.mIconUrl);
            json.put("subscribe_count", item.mSubscribeCount);
            json.put("is_subscribed", item.isSubscribed());
            json.put("tip_new", item.mShowNewTip);
            json.put("group_id", item.mGroupId);
            json.put("url", item.mWapUrl);
            json.put("index", item.mPosition);
            json.put("label", item.mLabel);
            json.put("label_style", item.mLabelStyle);
            json.put("share_url", item.mShareUrl);
            json.put("user_id", item.mUserId);
        } catch (Exception e) {
            Logger.d(TAG, "entry to json error: " + e);
        }
        return json.toString();
    }

    public synchronized void saveEntry(EntryItem item, boolean subscribed) {
        if (item == null || !ensureDatabase()) {
            return;
        }
        execute("INSERT OR IGNORE INTO " + TABLE_ENTRY + " (id, subscribed, list_order) VALUES (?, 0, -1)", item.mId);
        execute("UPDATE " + TABLE_ENTRY + " SET subscribed = ?, json = ? WHERE id = ?",
                boolToInt(subscribed), entryJson(item), item.mId);
    }

    public void insertEntry(EntryItemWrapper entry) {
        if (entry != null) {
            saveEntry(entry.item, entry.item.isSubscribed());
        }
    }

    public synchronized void updateSubscribeState(EntryItem item, boolean subscribed) {
        saveEntry(item, subscribed);
    }

    public void updateSubscribe(EntryItem item, boolean subscribed) {
        updateSubscribeState(item, subscribed);
    }

    /**
     * The cached entry, filled into the app's shared EntryItem of that id; null when not cached.
     */
    public synchronized EntryItem getEntryItem(long id) {
        if (!ensureDatabase()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ENTRY, new String[]{"json"}, "id = ?", args(id), null, null, null);
            if (!cursor.moveToFirst() || StringUtils.isEmpty(cursor.getString(0))) {
                return null;
            }
            EntryItem item = EntryItem.obtain(id);
            item.extractFields(new JSONObject(cursor.getString(0)));
            return item;
        } catch (Exception e) {
            Logger.d(TAG, "query entry error: " + e);
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * The cached entry group of that id, as the current login state stored it; null when not cached.
     */
    public EntryGroup queryEntry(long id) {
        for (EntryGroup group : loadEntryGroups(SpipeData.getInstance().isLogin())) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    public synchronized boolean isSubscribed(long id, boolean defaultValue) {
        if (!ensureDatabase()) {
            return defaultValue;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ENTRY, new String[]{"subscribed"}, "id = ?", args(id), null, null, null);
            return cursor.moveToFirst() ? cursor.getInt(0) > 0 : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        } finally {
            closeCursor(cursor);
        }
    }

    private synchronized String getMeta(String key) {
        if (!ensureDatabase()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_META, new String[]{"value"}, "key = ?", args(key), null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    private void putMeta(String key, String value) {
        execute("INSERT OR REPLACE INTO " + TABLE_META + " (key, value) VALUES (?, ?)", key, value);
    }

    /**
     * Stores the user's subscribe list in its order, with the version (cursor) it came with; it
     * replaces the list stored before.
     */
    public synchronized void saveSubscribeList(List<EntryItemWrapper> list, boolean forceRefresh, String version) {
        if (list == null || !ensureDatabase()) {
            return;
        }
        execute("UPDATE " + TABLE_ENTRY + " SET list_order = -1");
        int order = 0;
        for (EntryItemWrapper entry : list) {
            if (entry == null || entry.item == null) {
                continue;
            }
            saveEntry(entry.item, entry.item.isSubscribed());
            execute("UPDATE " + TABLE_ENTRY + " SET list_order = ? WHERE id = ?", order++, entry.item.mId);
        }
        putMeta(KEY_SUBSCRIBE_VERSION, version);
    }

    /**
     * Fills list with the stored subscribe list and version[0] with its version.
     */
    public synchronized void loadSubscribeList(List<EntryItemWrapper> list, String[] version) {
        if (list == null || !ensureDatabase()) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ENTRY, new String[]{"id", "json"}, "list_order >= 0", null, null,
                    null, "list_order ASC");
            while (cursor.moveToNext()) {
                EntryItem item = EntryItem.obtain(cursor.getLong(0));
                if (!StringUtils.isEmpty(cursor.getString(1))) {
                    item.extractFields(new JSONObject(cursor.getString(1)));
                }
                list.add(new EntryItemWrapper(item));
            }
        } catch (Exception e) {
            Logger.d(TAG, "load subscribe list error: " + e);
        } finally {
            closeCursor(cursor);
        }
        if (version != null && version.length > 0) {
            version[0] = getMeta(KEY_SUBSCRIBE_VERSION);
        }
    }

    public synchronized void resetSubscribeCache() {
        execute("UPDATE " + TABLE_ENTRY + " SET list_order = -1");
        execute("DELETE FROM " + TABLE_META + " WHERE key = ?", KEY_SUBSCRIBE_VERSION);
    }

    public synchronized void saveEntryGroups(List<EntryGroup> groups, boolean login) {
        if (groups == null || !ensureDatabase()) {
            return;
        }
        execute("DELETE FROM " + TABLE_ENTRY_GROUP + " WHERE login = ?", boolToInt(login));
        int position = 0;
        for (EntryGroup group : groups) {
            JSONArray ids = new JSONArray();
            if (group.items != null) {
                for (EntryItem item : group.items) {
                    saveEntry(item, item.isSubscribed());
                    ids.put(item.mId);
                }
            }
            execute("INSERT INTO " + TABLE_ENTRY_GROUP + " (login, position, id, title, entry_ids) VALUES (?, ?, ?, ?, ?)",
                    boolToInt(login), position++, group.id, group.title, ids.toString());
        }
    }

    public synchronized List<EntryGroup> loadEntryGroups(boolean login) {
        List<EntryGroup> groups = new ArrayList<EntryGroup>();
        if (!ensureDatabase()) {
            return groups;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ENTRY_GROUP, new String[]{"id", "title", "entry_ids"}, "login = ?",
                    args(boolToInt(login)), null, null, "position ASC");
            while (cursor.moveToNext()) {
                EntryGroup group = new EntryGroup();
                group.id = cursor.getLong(0);
                group.title = cursor.getString(1);
                group.items = new ArrayList<EntryItem>();
                JSONArray ids = new JSONArray(cursor.getString(2));
                for (int i = 0; i < ids.length(); i++) {
                    EntryItem item = getEntryItem(ids.getLong(i));
                    if (item != null) {
                        group.items.add(item);
                    }
                }
                groups.add(group);
            }
        } catch (Exception e) {
            Logger.d(TAG, "load entry groups error: " + e);
        } finally {
            closeCursor(cursor);
        }
        return groups;
    }

    // ----- search history -----

    public synchronized void addSearchHistory(int type, String keyword, long time) {
        if (!StringUtils.isEmpty(keyword)) {
            execute("INSERT OR REPLACE INTO " + TABLE_SEARCH + " (type, keyword, time) VALUES (?, ?, ?)",
                    type, keyword, time);
        }
    }

    /**
     * The newest maxCount keywords searched with this history type.
     */
    public synchronized List<String> getSearchHistory(int type, int maxCount) {
        List<String> list = new ArrayList<String>();
        if (maxCount <= 0 || !ensureDatabase()) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_SEARCH, new String[]{"keyword"}, "type = ?", args(type), null, null,
                    "time DESC", String.valueOf(maxCount));
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            Logger.d(TAG, "query search history error: " + e);
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    public synchronized void deleteSearchHistory(int type, String keyword) {
        execute("DELETE FROM " + TABLE_SEARCH + " WHERE type = ? AND keyword = ?", type, keyword);
    }

    public synchronized void clearHistory(int type) {
        execute("DELETE FROM " + TABLE_SEARCH + " WHERE type = ?", type);
    }

    // ----- update items -----

    public synchronized void saveUpdateItem(long userId, UpdateItem item) {
        if (item == null) {
            return;
        }
        try {
            execute("INSERT OR REPLACE INTO " + TABLE_UPDATE + " (user_id, id, json) VALUES (?, ?, ?)",
                    userId, item.itemId, item.toJson().toString());
        } catch (Exception e) {
            Logger.d(TAG, "save update item error: " + e);
        }
    }

    /**
     * Hands the item back through done (as its obj) from the database thread; its handler then
     * saves it for the user of that moment.
     */
    public void saveItemAsync(final UpdateItem item, final Message done) {
        if (done == null) {
            return;
        }
        done.obj = item;
        new android.os.Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                done.sendToTarget();
            }
        });
    }

    // ----- memory -----

    /**
     * Writes go to the database at once, so nothing is held back to flush.
     */
    public static void flush() {
    }

    public void flushPending() {
        flush();
    }

    public void trimMemory() {
        SQLiteDatabase.releaseMemory();
    }
}
