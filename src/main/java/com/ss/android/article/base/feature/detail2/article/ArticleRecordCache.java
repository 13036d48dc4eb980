/*
 * Keeps per-article states and per-series reading positions in two size-bounded maps, backed by
 * two JSON strings in shared preferences. The single instance queues a load of both strings on a
 * single-thread executor when it is created. When the load finishes, it replaces the map contents
 * in onPostExecute. The get and put methods work on memory only. saveRecords serializes the maps
 * and queues a write on the same executor, so the load and the saves run one after another in
 * submission order. fetchItemState is separate: it starts a task that asks the server for one
 * item's state and reports it through StateCallback.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.preferences.AppPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理detail中文章阅读进度的缓存。
 */
public class ArticleRecordCache {
    /**
     * Shared by every method below. When PatchProxy reports support for a method, the call is
     * forwarded and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile ArticleRecordCache instance;

    /**
     * Keyed by groupId with the state as value. It is filled from the article_record preference
     * and edited by putArticleState.
     */
    Map<String, Integer> articleStates = new InfoLRUCache<>(128, 32); // Map<groupId, Integer>
    /**
     * Keyed by series name. Each series holds a single ArticleRecord, so a later putRecord
     * overwrites both the item key and the position.
     */
    Map<String, ArticleRecord> serialRecords = new InfoLRUCache<>(128, 8);   // Map<serialName, ArticleRecord>

    /**
     * Set when a load or a save finishes. The non-immediate path of saveRecords compares the clock
     * against it.
     */
    long lastSyncTime;

    /**
     * Single thread, so the initial load and each later save never overlap and run in the order
     * they were queued.
     */
    private ExecutorService executor;

    /**
     * 文章阅读进度记录。
     */
    public static class ArticleRecord {
        /**
         * Identifies which item of the series the position belongs to. getRecordPosition returns
         * record only when the caller's key equals this.
         */
        String itemKey;
        int record;

        public ArticleRecord(String itemKey, int record) {
            this.itemKey = itemKey;
            this.record = record;
        }
    }

    /**
     * Asks the server for one item's state. The reported state is -1 when the request throws, the
     * response is empty, the JSON fails to parse, or the state field is absent.
     */
    private static class StateFetchTask extends JsonUtils {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long itemId;
        private long position;
        private StateCallback callback;

        StateFetchTask(long itemId, int position, StateCallback callback) {
            this.itemId = itemId;
            this.position = position;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7314, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7314, new Class[0], Void.TYPE);
                return;
            }

            // The item id and position go out as the item_id and article_position query
            // parameters.
            UrlBuilder builder = new UrlBuilder(ApiUrls.readPosition);
            builder.addParam("item_id", itemId);
            builder.addParam("article_position", position);

            String resp = null;
            try {
                resp = NetworkUtils2.executeGet(-1, builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // callback is checked only after the request. With null, the request still goes out
            // but its result is dropped. The callback runs on whatever thread runs this task, not
            // on the main thread.
            if (callback != null) {
                int state = -1;
                if (!StringUtils.isEmpty(resp)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(resp);
                        state = jsonObj.optInt("state", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onStateReceived(state);
            }
        }
    }

    /**
     * Reads the two stored strings in doInBackground and applies them to the maps in onPostExecute
     * on the main thread.
     */
    private class LoadRecordsTask extends AsyncTask<Void, Void, String[]> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String[] readRecordStrings(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 7310, new Class[]{Void[].class}, String[].class)) {
                return (String[]) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 7310, new Class[]{Void[].class}, String[].class);
            } else {
                // Index 0 is the article-state JSON and index 1 the series-record JSON. A missing
                // key yields an empty string.
                return new String[]{
                  AppPreferences
                    .getInstance().
                    getString5("sp_article_record", "sp_article_record@article_record", ""),
                  AppPreferences
                    .getInstance().
                    getString5("sp_article_record", "sp_article_record@serial_record", "")};
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {
            return readRecordStrings(params);
        }

        @Override
        protected void onPostExecute(String[] recordsJsonStr) {
            applyLoadedRecords(recordsJsonStr);
        }

        public void applyLoadedRecords(String[] recordsJsonStr) {
            if (PatchProxy.isSupport(new Object[]{recordsJsonStr}, this, changeQuickRedirect, false, 7311, new Class[]{String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recordsJsonStr}, this, changeQuickRedirect, false, 7311, new Class[]{String[].class}, Void.TYPE);
                return;
            }

            // Clearing first means the stored data replaces any state or record put before the
            // load finished, instead of merging with it.
            articleStates.clear();
            serialRecords.clear();

            JSONObject jsonObj = null;
            try {
                // An empty or malformed string throws here and leaves articleStates empty. Each
                // block has its own catch, so a bad first string does not stop series records from
                // loading.
                jsonObj = new JSONObject(recordsJsonStr[0]);
                Iterator<String> iter = jsonObj.keys();

                while (iter.hasNext()) {
                    String k = iter.next();
                    // optInt yields 0 for a value that is not a number.
                    int v = jsonObj.optInt(k);
                    articleStates.put(k, v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                jsonObj = new JSONObject(recordsJsonStr[1]);
                Iterator<String> iter = jsonObj.keys();

                while (iter.hasNext()) {
                    String k = iter.next();
                    // If an entry is not a JSON object, recordJsonObj is null and the next line
                    // throws. That ends the loop for the remaining entries but keeps those already
                    // put.
                    JSONObject recordJsonObj = jsonObj.optJSONObject(k);
                    ArticleRecord r = new ArticleRecord(
                      recordJsonObj.optString("itemKey"),
                      recordJsonObj.optInt("record"));
                    serialRecords.put(k, r);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Marks the maps as matching storage as of now.
            lastSyncTime = System.currentTimeMillis();
        }
    }

    /**
     * Writes the two strings from toJsonStrings under the same keys that LoadRecordsTask reads.
     */
    private class SaveRecordsTask extends AsyncTask<String, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Void writeRecords(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 7312, new Class[]{String[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 7312, new Class[]{String[].class}, Void.class);
            } else {
                SharedPreferences.Editor edit = AppPreferences
                  .getInstance()
                  .getEditor("sp_article_record");
                // Anything other than exactly two strings writes nothing new, yet commit still
                // runs.
                if (params != null && params.length == 2) {
                    edit.putString("sp_article_record@article_record", params[0]);
                    edit.putString("sp_article_record@serial_record", params[1]);
                }
                // commit blocks until the write completes. Here it runs on the executor thread
                // rather than the main thread.
                edit.commit();
                return null;
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            return writeRecords(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onRecordsSaved(aVoid);
        }

        public void onRecordsSaved(Void aVoid) {
            if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 7313, new Class[]{Void.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 7313, new Class[]{Void.class}, Void.TYPE);
            } else {
                // Resets the sync time after each finished save.
                lastSyncTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The load is only queued here. Until it completes, the maps stay empty and both getters
     * return 0.
     */
    private ArticleRecordCache() {
        executor = Executors.newSingleThreadExecutor();
        LoadRecordsTask loadRecordsTask = new LoadRecordsTask();
        loadRecordsTask.executeOnExecutor(executor);
    }

    /**
     * 获取到{@code ArticleRecordCache}的唯一的实例。
     */
    public static ArticleRecordCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7300, new Class[0], ArticleRecordCache.class)) {
            return (ArticleRecordCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7300, new Class[0], ArticleRecordCache.class);
        } else {
            // The outer check skips locking once the instance exists. The inner one stops two
            // racing callers from each creating one.
            if (instance == null) {
                synchronized (ArticleRecordCache.class) {
                    if (instance == null) {
                        instance = new ArticleRecordCache();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Builds the two strings saved by SaveRecordsTask: index 0 maps groupId to state, and index 1
     * maps series name to an object with itemKey and record. For example, state 2 for group a,
     * plus position 350 for item k in series s, gives {"a":2} and
     * {"s":{"itemKey":"k","record":350}}.
     */
    private String[] toJsonStrings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7309, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7309, new Class[0], String[].class);
        } else {
            String[] jsonStrings = new String[2];

            JSONObject jsonObject = new JSONObject();
            try {
                // Runs on the calling thread and produces a snapshot, so puts made after this call
                // do not change what the queued save writes.
                for (Map.Entry<String, Integer> entry : articleStates.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject serialJsonObject = new JSONObject();
            try {
                for (Map.Entry<String, ArticleRecord> entry : serialRecords.entrySet()) {
                    JSONObject jo = new JSONObject();
                    jo.put("itemKey", entry.getValue().itemKey);
                    jo.put("record", entry.getValue().record);
                    serialJsonObject.put(entry.getKey(), jo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonStrings[0] = jsonObject.toString();
            jsonStrings[1] = serialJsonObject.toString();

            return jsonStrings;
        }
    }

    /**
     * 按{@code groupId}获取到文章当前的状态。
     */
    public int getArticleState(String groupId) {
        if (PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 7301, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 7301, new Class[]{String.class}, Integer.TYPE);
        } else {
            // A group with no entry reports 0.
            int state = 0;
            if (articleStates.containsKey(groupId)) {
                state = articleStates.get(groupId);
            }
            return state;
        }
    }

    /**
     * 根据系列名{@code serialName}获取文章当前阅读的位置。
     */
    public int getRecordPosition(String serialName, String itemKey) {
        if (PatchProxy.isSupport(new Object[]{serialName, itemKey}, this, changeQuickRedirect, false, 7302, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{serialName, itemKey}, this, changeQuickRedirect, false, 7302, new Class[]{String.class, String.class}, Integer.TYPE);
        } else {
            int position = 0;
            if (serialRecords.containsKey(serialName)) {
                // The position applies only to the item last recorded for that series. For
                // example, after putRecord("s","k",350), asking for ("s","k") gives 350, while
                // ("s","j") or an empty key gives 0.
                if (!StringUtils.isEmpty(itemKey) && itemKey.equals(serialRecords.get(serialName).itemKey)) {
                    position = serialRecords.get(serialName).record;
                }
            }
            return position;
        }
    }

    /**
     * 查询文章阅读状态的回调接口。
     */
    public static interface StateCallback {
        void onStateReceived(int state);
    }

    /**
     * 从服务端获取文章的阅读状态。
     *
     * @param itemId   文章ID。
     * @param position 文章的位置。
     * @param callback 回调查询结果的接口。
     */
    public void fetchItemState(long itemId, int position, final StateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{itemId, position, callback}, this, changeQuickRedirect, false, 7307, new Class[]{long.class, int.class, StateCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemId, position, callback}, this, changeQuickRedirect, false, 7307, new Class[]{long.class, int.class, StateCallback.class}, Void.TYPE);
            return;
        }
        // Returns at once. The result arrives later through callback, or is dropped if callback is
        // null.
        new StateFetchTask(itemId, position, callback).start();
    }

    /**
     * 记录文章的阅读状态。
     */
    public void putArticleState(String groupId, int state) {
        if (PatchProxy.isSupport(new Object[]{groupId, state}, this, changeQuickRedirect, false, 7303, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, state}, this, changeQuickRedirect, false, 7303, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Negative states and empty group ids are ignored.
        if (state < 0 || StringUtils.isEmpty(groupId)) {
            return;
        }

        // 状态为0时只更新已有的记录
        if (state == 0 && !articleStates.containsKey(groupId)) {
            return;
        }

        // For example, state 0 for an unknown group was dropped above, while state 0 for a known
        // group resets its entry to 0. Any positive state is stored or overwritten.
        articleStates.put(groupId, state);
    }

    /**
     * 记录文章在详情页中阅读的位置。
     *
     * @param serialName 系列名
     * @param itemKey    系列中某一项的标识
     * @param position   阅读的位置
     */
    public void putRecord(String serialName, String itemKey, int position) {
        if (PatchProxy.isSupport(new Object[]{serialName, itemKey, position}, this, changeQuickRedirect, false, 7304, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serialName, itemKey, position}, this, changeQuickRedirect, false, 7304, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Positions of zero or below, and empty names or keys, are dropped. A stored position
        // therefore cannot be reset to 0 here; removeRecord clears a series instead.
        if (position <= 0 || StringUtils.isEmpty(serialName) || StringUtils.isEmpty(itemKey)) {
            return;
        }

        // Replaces any previous record for the series, whatever item it named.
        serialRecords.put(serialName, new ArticleRecord(itemKey, position));
    }

    /**
     * 把缓存中的阅读记录写回持久存储。
     */
    public void saveRecords(boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7308, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7308, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // Both paths snapshot the maps on the calling thread before queuing. The non-immediate
        // path queues a save only when more than 0 ms have passed since lastSyncTime.
        if (immediate) {
            new SaveRecordsTask().executeOnExecutor(executor, toJsonStrings());
        } else {
            if (System.currentTimeMillis() - lastSyncTime > 0L) {
                new SaveRecordsTask().executeOnExecutor(executor, toJsonStrings());
            }
        }
    }

    /**
     * 移除系列名为{@code serialName}的阅读记录。
     */
    public void removeRecord(String serialName) {
        if (PatchProxy.isSupport(new Object[]{serialName}, this, changeQuickRedirect, false, 7305, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serialName}, this, changeQuickRedirect, false, 7305, new Class[]{String.class}, Void.TYPE);
        } else {
            // Changes memory only. The removal reaches storage on the next saveRecords.
            serialRecords.remove(serialName);
        }
    }

}
