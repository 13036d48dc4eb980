/*
 * Keeps a local SQLite store of item states, user actions, impressions and queued request tasks.
 * The database is opened lazily through the subclass's openDatabase, and getTableSpec maps each
 * ItemType to its item table. Item and action writes are packed into ContentValues tagged with an
 * op key and posted to a private HandlerThread. handleMsg applies them there under the instance
 * monitor, so callers never block on disk. Reads, the request-task calls and the confirm calls run
 * on the caller's thread as synchronized methods, so they serialize with the background writes.
 * Pending actions are read in timestamp pages by the load methods and deleted by the matching
 * confirm methods once handled.
 */
package com.ss.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemFilter;
import com.ss.android.model.ItemIdentity;
import com.ss.android.model.ItemRecord;
import com.ss.android.model.ItemType;
import com.ss.android.model.RequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class ActionDbHelper implements WeakHandler.IHandler {

    private static final String TAG = "SSDBHelper";

    /**
     * These values go under ss_op_key and choose the branch in applyOperation.
     * DB_ACTION_IMPRESSION (10) is also the message what for ContentValues operations, and the op
     * code for impression batches. DB_ACTION_IMPRESSION + 1 (11) is the what for every other
     * posted object.
     */
    public static final int DB_ACTION_ADD = 1;
    public static final int DB_ACTION_ADD_V2 = 3;
    public static final int DB_ACTION_REMOVE_V2 = 4;
    public static final int DB_ACTION_ADD_V3 = 5;
    public static final int DB_ACTION_REMOVE_V3 = 6;
    public static final int DB_ACTION_IMPRESSION = 10;

    public static final String COLUMN_OP_KEY = "ss_op_key";

    public static final String COLUMN_ITEM_TYPE = "op_item_type";
    /**
     * The group id is stored in the column named item_id and the item id in group_item_id, for
     * both the item tables and item_action. The item_action_v3 table instead uses literal group_id
     * and item_id columns, built in the V3 methods.
     */
    public static final String COLUMN_GROUP_ID = "item_id";
    public static final String COLUMN_ITEM_ID = "group_item_id";
    public static final String COLUMN_AGGR_TYPE = "aggr_type";
    public static final String COLUMN_ACTION = "action";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /**
     * These share their strings with COLUMN_ACTION and COLUMN_TIMESTAMP, so both table generations
     * use the same action and timestamp column names.
     */
    public static final String COLUMN_ACTION_V3 = "action";
    public static final String COLUMN_TYPE_V3 = "target_type";
    public static final String COLUMN_TIMESTAMP_V3 = "timestamp";
    public static final String COLUMN_EXTRA_DATA_V3 = "extra_data";

    /**
     * Once true, ensureDatabase fails, and every read, write and posted operation that depends on
     * it turns into a no-op. It is volatile so the background thread sees the change.
     */
    protected volatile boolean disabled = false;

    /**
     * Describes one item table: which columns the update and dislike branches may rely on, and how
     * rows map back to items.
     */
    public interface TableSpec<T extends BaseItem> {

        /**
         * When true, DB_ACTION_ADD updates must carry a non-empty tag, and rows are matched on tag
         * as well as both ids.
         */
        boolean hasTag();

        /**
         * Gates the dislike branch of saveItemState; without a user_dislike column, nothing is
         * posted for op codes 9 and 10.
         */
        boolean hasDislike();

        String[] getColumns();

        String getTableName();

        T parseItem(Cursor cursor);

    }


    protected final Context context;
    /**
     * A WeakHandler bound to handlerThread's looper with this as its IHandler, so every posted
     * message reaches handleMsg on that thread.
     */
    private final Handler handler;
    protected final HandlerThread handlerThread;
    /**
     * 数据库引用
     */
    protected SQLiteDatabase database;
    private static final String TABLE_REQUEST_TASK = "request_task";
    /**
     * Set only after CREATE TABLE succeeds, so a failed creation is retried on the next task call.
     * It stays true for the life of the instance.
     */
    private boolean taskTableReady;

    /**
     * Starts the background thread at once. Operations can be posted right after construction,
     * while the database itself waits until first use.
     */
    public ActionDbHelper(Context context) {
        this.context = context;
        handlerThread = new HandlerThread("DBHelper-AsyncOp");
        handlerThread.start();
        handler = new WeakHandler(handlerThread.getLooper(), this);
    }

    public abstract SQLiteDatabase openDatabase(Context context);

    public abstract TableSpec<?> getTableSpec(ItemType type);

    /**
     * Returns null both for a null type and for a type with no TableSpec. Callers treat either as
     * "no table for this item".
     */
    public String getTableName(ItemType type) {
        if (type == null) {
            return null;
        }
        TableSpec<?> tableSpec = getTableSpec(type);
        return tableSpec != null ? tableSpec.getTableName() : null;
    }

    /**
     * Quitting the thread stops the handler from processing further posted operations. Being
     * synchronized, this waits for any operation the thread is applying under the monitor. Nulling
     * the field means a later synchronized read goes through openDatabase again.
     */
    public synchronized void close2() {
        handlerThread.quit();
        try {
            if (database != null && database.isOpen()) {
                database.close();
                database = null;
            }
        } catch (Throwable throwable) {
            Logger.d(TAG, "closeDatabase error: " + throwable);
        }
    }

    /**
     * SQLite has no boolean column type, so user flags are written as 1 or 0.
     */
    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * The queued request task with the smallest time after id (a time), or null.
     */
    public synchronized RequestTask getItem(long id){
        // Matching is strictly greater than and ordered ascending with a limit of 1. Passing the
        // previous task's time therefore walks the queue one task at a time; a later task with an
        // equal time is not returned.
        if (!ensureTaskTable()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_REQUEST_TASK, null, "time > ?", new String[]{String.valueOf(id)},
                    null, null, "time ASC", "1");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            RequestTask task = new RequestTask(cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getString(cursor.getColumnIndex("task_key")), cursor.getLong(cursor.getColumnIndex("time")));
            task.url = cursor.getString(cursor.getColumnIndex("url"));
            task.requestMethod = cursor.getInt(cursor.getColumnIndex("request_method"));
            task.entityJson = cursor.getString(cursor.getColumnIndex("entity_json"));
            task.extraJson = cursor.getString(cursor.getColumnIndex("extra_json"));
            task.retryCount = cursor.getInt(cursor.getColumnIndex("retry_count"));
            // The hook runs while the monitor is still held, so an override must not wait on
            // another thread that needs this helper.
            onItemLoaded(task);
            return task;
        } catch (Exception e) {
            Logger.d(TAG, "load request task error: " + e);
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Stores the task, replacing the stored one with the same type, key and time.
     */
    public synchronized void addTask(RequestTask task) {
        // A task without a key is dropped, because task_key is part of the primary key used to
        // replace and remove it.
        if (task == null || task.key == null || !ensureTaskTable()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", task.type);
        values.put("task_key", task.key);
        values.put("time", task.time);
        values.put("url", task.url);
        values.put("request_method", task.requestMethod);
        values.put("entity_json", task.entityJson);
        values.put("extra_json", task.extraJson);
        values.put("retry_count", task.retryCount);
        try {
            // With the (type, task_key, time) primary key, storing the same triple twice leaves
            // one row holding the newer url, payload and retry count. For example, re-adding a
            // task with retry_count raised from 0 to 1 overwrites it. onItemUpdated is skipped if
            // the insert throws.
            database.insertWithOnConflict(TABLE_REQUEST_TASK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            onItemUpdated(task);
        } catch (Exception e) {
            Logger.d(TAG, "save request task error: " + e);
        }
    }

    /**
     * Deletes by the full key triple, so a task must be removed with the same type, key and time
     * it was stored with.
     */
    public synchronized void removeTask(RequestTask task) {
        if (task == null || task.key == null || !ensureTaskTable()) {
            return;
        }
        try {
            database.delete(TABLE_REQUEST_TASK, "type = ? AND task_key = ? AND time = ?",
                    new String[]{String.valueOf(task.type), task.key, String.valueOf(task.time)});
        } catch (Exception e) {
            Logger.d(TAG, "delete request task error: " + e);
        }
    }

    /**
     * The queued request tasks (BatchActionService sends them) are kept in their own table, made on
     * first use.
     */
    private boolean ensureTaskTable() {
        if (!ensureDatabase()) {
            return false;
        }
        if (!taskTableReady) {
            try {
                // IF NOT EXISTS lets this run against a database that already holds the table from
                // an earlier process.
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REQUEST_TASK + " (type INTEGER, task_key TEXT,"
                        + " time INTEGER, url TEXT, request_method INTEGER, entity_json TEXT, extra_json TEXT,"
                        + " retry_count INTEGER, PRIMARY KEY (type, task_key, time))");
                taskTableReady = true;
            } catch (Exception e) {
                Logger.d(TAG, "create request task table error: " + e);
                return false;
            }
        }
        return true;
    }

    /**
     * Both hooks do nothing by default. Subclasses are called from inside synchronized methods,
     * after a task is stored or loaded.
     */
    public void onItemUpdated(RequestTask item){}

    public void onItemLoaded(RequestTask item){}

    /**
     * Retries openDatabase on every call while the field is null. A database that was opened but
     * later closed is reported as unavailable rather than reopened.
     */
    public boolean ensureDatabase() {
        if (disabled) {
            return false;
        }
        if (database == null) {
            database = openDatabase(context);
        }
        if (database == null || !database.isOpen()) {
            Logger.d(TAG, "db not establish and open");
            return false;
        }
        return true;
    }

    /**
     * Accepts null or already-closed cursors and swallows close errors, so it can sit in any
     * finally block.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ending a transaction that was never marked successful rolls it back. This therefore discards
     * the open transaction's work along with closing the cursor.
     */
    public static void finishQuery(Cursor cursor, SQLiteDatabase database) {
        closeCursor(cursor);
        try {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only queues the values; the write happens later on the handler thread. The map must hold
     * ss_op_key plus at least one column, or handleMsg logs and drops it.
     */
    public void postOpValues(ContentValues opValue) {
        if (opValue != null) {
            Message msg = handler.obtainMessage(DB_ACTION_IMPRESSION, opValue);
            handler.sendMessage(msg);
        }
    }

    /**
     * The op code travels in arg1 and the object in obj. handleMsg passes both to
     * applyOtherOperation.
     */
    public void postOtherOperation(int code, Object object) {
        if (object != null) {
            Message msg = handler.obtainMessage(DB_ACTION_IMPRESSION + 1, code, 0, object);
            handler.sendMessage(msg);
        }
    }

    /**
     * Updates the item row's state first through saveItemState, then queues the action under
     * DB_ACTION_ADD_V2. That key upserts one item_action row per group id, item id and action.
     * action_time is stored unchanged, while saveItemState divides it by 1000 for the repin time.
     */
    public void saveItemAction(int op_code, long action_time, BaseItem item) {
        saveItemState(op_code, action_time, item);
        ContentValues opValue = new ContentValues();
        opValue.put(COLUMN_OP_KEY, DB_ACTION_ADD_V2);
        opValue.put(COLUMN_ITEM_TYPE, item.mItemType.getValue());
        opValue.put(COLUMN_GROUP_ID, item.mGroupId);
        opValue.put(COLUMN_ITEM_ID, item.mItemId);
        opValue.put(COLUMN_AGGR_TYPE, item.mAggrType);
        opValue.put(COLUMN_ACTION, op_code);
        opValue.put(COLUMN_TIMESTAMP, action_time);
        postOpValues(opValue);
    }

    /**
     * Nothing is queued unless the item has a table spec for its type. The count update and the
     * action record are decided independently.
     */
    public void saveItemActionAndCount(int op_code, long action_time,
                                       BaseItem item, boolean updateCount) {
        if (item != null && getTableSpec(item.mItemType) != null) {
            boolean needCount = false;
            // Only these op codes change counters worth mirroring; any other code still records
            // the action below but never touches counts.
            switch (op_code) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 9:
                case 10:
                    needCount = true;
                    break;
                default:
                    break;
            }
            // Posted under DB_ACTION_ADD, so after the id and tag keys are stripped, the four
            // counts become the SET list of an update on the item's table row.
            if (!needCount || !updateCount) {
            } else {
                ContentValues opValue = new ContentValues();
                opValue.put(COLUMN_OP_KEY, DB_ACTION_ADD);
                opValue.put(COLUMN_ITEM_TYPE, item.mItemType.getValue());
                opValue.put(COLUMN_GROUP_ID, item.mGroupId);
                opValue.put(COLUMN_ITEM_ID, item.mItemId);
                opValue.put("tag", item.mTag);
                opValue.put("digg_count", item.mDiggCount);
                opValue.put("bury_count", item.mBuryCount);
                opValue.put("comment_count", item.mCommentCount);
                opValue.put("repin_count", item.mRepinCount);
                postOpValues(opValue);
            }
            // A non-positive time skips the action record, matching the check in applyOperation
            // that rejects timestamps of zero or less anyway.
            if (action_time <= 0) {
            } else {
                ContentValues opValue = new ContentValues();
                opValue.put(COLUMN_OP_KEY, DB_ACTION_REMOVE_V2);
                opValue.put(COLUMN_ITEM_TYPE, item.mItemType.getValue());
                opValue.put(COLUMN_GROUP_ID, item.mGroupId);
                opValue.put(COLUMN_ITEM_ID, item.mItemId);
                opValue.put(COLUMN_AGGR_TYPE, item.mAggrType);
                opValue.put(COLUMN_ACTION, op_code);
                opValue.put(COLUMN_TIMESTAMP, action_time);
                postOpValues(opValue);
            }
        }
    }

    /**
     * Takes the same arguments and passes them straight to saveItemActionAndCount.
     */
    public void saveItemActionWithFlag(int op_code, long action_time, BaseItem item, boolean updateCount) {
        saveItemActionAndCount(op_code, action_time, item, updateCount);
    }

    /**
     * Queued under DB_ACTION_ADD_V3, which upserts on group id, item id, action and target type,
     * refreshing timestamp and extra_data.
     */
    public void saveItemActionV3(ItemActionV3 actionV3) {
        if (actionV3 != null) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_OP_KEY, DB_ACTION_ADD_V3);
            cv.put("group_id", actionV3.identity.mGroupId);
            cv.put("item_id", actionV3.identity.mItemId);
            cv.put("aggr_type", actionV3.identity.mAggrType);
            cv.put(COLUMN_ACTION_V3, actionV3.action);
            // The timestamp column is filled from actionV3.itemId. confirmPendingActionsV3 matches
            // on the same field, so rows written here can be deleted there.
            cv.put(COLUMN_TIMESTAMP_V3, actionV3.itemId);
            cv.put(COLUMN_TYPE_V3, actionV3.type);
            cv.put(COLUMN_EXTRA_DATA_V3, actionV3.extraJson);
            postOpValues(cv);
        }
    }

    /**
     * Queued under DB_ACTION_REMOVE_V3, which deletes the v3 row matching all five fields
     * including the timestamp taken from itemId. extra_data is not needed, since the remove branch
     * never reads it.
     */
    public void saveItemActionV3Target(ItemActionV3 actionV3) {
        if (actionV3 != null) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_OP_KEY, DB_ACTION_REMOVE_V3);
            cv.put("group_id", actionV3.identity.mGroupId);
            cv.put("item_id", actionV3.identity.mItemId);
            cv.put("aggr_type", actionV3.identity.mAggrType);
            cv.put(COLUMN_TYPE_V3, actionV3.type);
            cv.put(COLUMN_ACTION_V3, actionV3.action);
            cv.put(COLUMN_TIMESTAMP_V3, actionV3.itemId);
            postOpValues(cv);
        }
    }

    /**
     * The dislike state is applied to the item's own row first, and only when an item is given.
     * The v3 action is recorded either way.
     */
    public void saveItemActionV3AndStats(ItemActionV3 actionV3, BaseItem item) {
        if (actionV3 != null) {
            if (item != null) {
                handleDislikeEvent(actionV3, item);
            }
            saveItemActionV3(actionV3);
        }
    }

    @Override
    public void handleMsg(Message msg) {
		// ContentValues operations need at least two entries and an op key. Otherwise they are
		// logged and dropped; a missing or non-numeric key value throws inside the try and is only
		// logged.
		if (msg.what == DB_ACTION_IMPRESSION) {
            ContentValues opValue = null;
            try {
                if (msg.obj instanceof ContentValues) {
                    opValue = (ContentValues) msg.obj;
                }
                if (opValue != null && opValue.size() >= 2
                        && opValue.containsKey(COLUMN_OP_KEY)) {
                    int key = opValue.getAsInteger(COLUMN_OP_KEY);
                    // The op key must be removed before applyOperation. The DB_ACTION_ADD branch
                    // writes every remaining entry as a column, and ss_op_key is not a column of
                    // the item tables.
                    opValue.remove(COLUMN_OP_KEY);
                    // Taking the monitor here serializes background writes with the synchronized
                    // reads, confirms and closing done on other threads.
                    synchronized (this) {
                        if (ensureDatabase()) {
                            applyOperation(key, opValue);
                        }
                    }
                } else {
                    Logger.d(TAG,
                            "op action invalid: " + (opValue == null ? "null" : opValue.toString()));
                }
            } catch (Exception ex) {
                Logger.d(TAG, "op action exception: " + ex);
            }
		} else if (msg.what == DB_ACTION_IMPRESSION + 1 && msg.obj != null) {
            try {
				applyOtherOperation(msg.arg1, msg.obj);
            } catch (Exception ex) {
                Logger.d(TAG, "other op action exception: " + ex);
            }
        }
	}

    /**
     * Each branch validates its required fields and returns silently on anything missing or
     * non-positive. It assumes the caller has already checked ensureDatabase.
     */
    public void applyOperation(int key, ContentValues opValue) {
        if (opValue == null || opValue.size() == 0) {
            return;
        }
		switch(key) {
            // Updates an existing item row; this branch never inserts. A missing item id counts as
            // 0, so an item stored with a real item id is not matched by a map that omits it.
            case DB_ACTION_ADD: {
                Long groupId = opValue.getAsLong(COLUMN_GROUP_ID);
                if (groupId == null || groupId <= 0) {
                    return;
                }
                Long itemId = 0L;
                if (opValue.containsKey(COLUMN_ITEM_ID)) {
                    itemId = opValue.getAsLong(COLUMN_ITEM_ID);
                }
                Integer iObj = opValue.getAsInteger(COLUMN_ITEM_TYPE);
                if (iObj == null) {
                    return;
                }
                ItemType itemType = ItemType.fromValue(iObj);
                if (itemType == null) {
                    return;
                }
                TableSpec<?> tableSpec = getTableSpec(itemType);
                if (tableSpec == null) { // invalid item type.
                    return;
                }
                String[] whereArgs;
                String whereClause;
                // For a tagged table the same group and item can appear under several tags, so the
                // tag narrows the update to one row.
                if (tableSpec.hasTag()) {
                    String dbTag = opValue.getAsString("tag");
                    if (StringUtils.isEmpty(dbTag)) {
                        return;
                    }
                    whereArgs = new String[] {
                            dbTag,
                            String.valueOf(groupId),
                            String.valueOf(itemId)
                    };
                    whereClause = "tag =? AND item_id =? AND group_item_id =?";
                } else {
                    whereArgs = new String[] {
                            String.valueOf(groupId),
                            String.valueOf(itemId)
                    };
                    whereClause = "item_id =? AND group_item_id =?";
                }

                // The identifying keys are stripped so the rest form the SET list. Example:
                // saveItemState with op code 1 posts eight entries after the op key is removed;
                // dropping these four leaves digg_count, bury_count, user_digg and user_bury to
                // update.
                opValue.remove(COLUMN_ITEM_TYPE);
                opValue.remove(COLUMN_GROUP_ID);
                opValue.remove(COLUMN_ITEM_ID);
                opValue.remove("tag");

                // If only identifying keys were sent, nothing is left to set and no statement
                // runs.
                int count = opValue.size();
                if (count > 0) {
                    String tableName = getTableName(itemType);
                    if (!StringUtils.isEmpty(tableName)) {
                        database.update(tableName, opValue, whereClause, whereArgs);
                    }
                }
                break;
            }
            case DB_ACTION_ADD_V2:
			case DB_ACTION_REMOVE_V2: {
                Long groupId = opValue.getAsLong(COLUMN_GROUP_ID);
                if (groupId == null || groupId <= 0) {
                    return;
                }
                Long itemId = 0L;
                Integer aggrType = 0;
                if (opValue.containsKey(COLUMN_ITEM_ID)) {
                    itemId = opValue.getAsLong(COLUMN_ITEM_ID);
                }
                if (opValue.containsKey(COLUMN_AGGR_TYPE)) {
                    aggrType = opValue.getAsInteger(COLUMN_AGGR_TYPE);
                }
                Integer actionId = opValue.getAsInteger(COLUMN_ACTION);
                if (actionId == null || actionId <= 0) {
                    return;
                }
                Long actionTime = opValue.getAsLong(COLUMN_TIMESTAMP);
                if (actionTime == null || actionTime <= 0) {
                    return;
                }
                // Removal matches the exact timestamp too, so only the row for that particular
                // action time is deleted.
                if (key == DB_ACTION_REMOVE_V2) {
                    String[] whereArgs = {
                            String.valueOf(groupId),
                            String.valueOf(itemId),
                            String.valueOf(actionId),
                            String.valueOf(actionTime)
                    };
                    database.delete("item_action",
                            "item_id=? AND group_item_id=? AND action=? AND timestamp=?",
                            whereArgs);
                } else {
                    String[] whereArgs = {
                            String.valueOf(groupId),
                            String.valueOf(itemId),
                            String.valueOf(actionId)
                    };
                    // Reusing the map: first only the timestamp is set on an existing row for this
                    // group, item and action. Repeating an action therefore moves its single row
                    // to the newer time instead of adding a second row.
                    opValue.clear();
                    opValue.put(COLUMN_TIMESTAMP, actionTime);
                    int rowCount = database.update("item_action", opValue,
                            "item_id=? AND group_item_id=? AND action=?", whereArgs);
                    // When no row matched, the identifying columns are added to the same map. The
                    // insert then carries the timestamp plus all ids, the aggr type and the
                    // action.
                    if (rowCount <= 0) { // no existing row, insert it.
                        opValue.put(COLUMN_GROUP_ID, groupId);
                        opValue.put(COLUMN_ITEM_ID, itemId);
                        opValue.put(COLUMN_AGGR_TYPE, aggrType);
                        opValue.put(COLUMN_ACTION, actionId);
                        database.insert("item_action", null, opValue);
                    }
                }
                break;
            }
            case DB_ACTION_ADD_V3:
            case DB_ACTION_REMOVE_V3: {
                // The v3 table is never created here. On a database without it, v3 operations are
                // dropped without logging.
                if (!isTableExists("item_action_v3")) {
                    return;
                }
                String action = opValue.getAsString(COLUMN_ACTION_V3);
                if (StringUtils.isEmpty(action)) {
                    return;
                }
                Long groupId = opValue.getAsLong("group_id");
                if (groupId == null || groupId <= 0) {
                    return;
                }
                Long itemId = 0L;
                if (opValue.containsKey("item_id")) {
                    itemId = opValue.getAsLong("item_id");
                }
                Integer aggrType = 0;
                if (opValue.containsKey("aggr_type")) {
                    aggrType = opValue.getAsInteger("aggr_type");
                }
                Integer target = opValue.getAsInteger(COLUMN_TYPE_V3);
                if (target == null || target <= 0) {
                    return;
                }
                Long time = opValue.getAsLong(COLUMN_TIMESTAMP_V3);
                if (time == null || time <= 0) {
                    return;
                }
                String extraData = opValue.getAsString(COLUMN_EXTRA_DATA_V3);
                // A null extra_data is stored as an empty string, so upserts from the target-only
                // path still write a value.
                if (extraData == null) {
                    extraData = "";
                }
                if (key == DB_ACTION_REMOVE_V3) {
                    String[] whereArgs = { String.valueOf(groupId), String.valueOf(itemId),
                            String.valueOf(target), action, String.valueOf(time) };
                    database.delete("item_action_v3",
                            "group_id=? AND item_id=? AND target_type=? AND action=? AND timestamp=?",
                            whereArgs);
                } else {
                    String[] whereArgs = { String.valueOf(groupId), String.valueOf(itemId),
                            action, String.valueOf(target) };
                    // Same upsert pattern as v2, but keyed on the action string and target type.
                    // Both timestamp and extra_data are refreshed on an existing row.
                    opValue.clear();
                    opValue.put("timestamp", time);
                    opValue.put("extra_data", extraData);
                    int rowCount = database.update("item_action_v3", opValue,
                            "group_id=? AND item_id=? AND action=? AND target_type=?", whereArgs);
                    if (rowCount <= 0) { // no existing row, insert it.
                        opValue.put("group_id", groupId);
                        opValue.put("item_id", itemId);
                        opValue.put("aggr_type", aggrType);
                        opValue.put("action", action);
                        opValue.put("target_type", target);
                        database.insert("item_action_v3", null, opValue);
                    }
                }
                break;
            }
            default:
                break;

		}
	}

    /**
     * Runs a non-ContentValues operation on the DB thread.
     */
    public void applyOtherOperation(int code, Object opValue) {
        switch(code) {
            case DB_ACTION_IMPRESSION:
                // Only impression batches are handled. They are saved with append and replace both
                // true, so each entry's stored rows for its key, list type and session are swapped
                // for the new ones.
                if (opValue instanceof List) {
                    saveImpressions((List<ItemFilter>) opValue, true, true);
                }
                break;
                default:
                    Logger.d(TAG, "unkown other op_code " + code);
                    break;
        }

    }

    /**
     * Returns up to maxCount rows with a timestamp strictly after previous, oldest first, so
     * callers page by passing the last returned time. An unavailable database gives an empty list.
     * A failure mid-read returns the rows collected so far.
     */
    public synchronized List<ItemRecord> loadItemActions(long previous,
                                                         int maxCount) {
        List<ItemRecord> actions = new ArrayList<>();
        if(!ensureDatabase()) {
            return actions;
        }
        Cursor cursor = null;
        try {
            String whereArgs[] = { String.valueOf(previous) };
            String columns[] = { COLUMN_GROUP_ID,
                    COLUMN_ITEM_ID,
                    COLUMN_AGGR_TYPE,
                    COLUMN_ACTION,
                    COLUMN_TIMESTAMP };
            cursor = database.query("item_action", columns, "timestamp> ?",
                    whereArgs, null, null, "timestamp ASC", String.valueOf(maxCount));
            // Columns are read by position, so the order of the columns array above must not
            // change.
            while (cursor.moveToNext()) {
                long groupId = cursor.getLong(0);
                long itemId = cursor.getLong(1);
                int aggrType = cursor.getInt(2);
                int actionId = cursor.getInt(3);
                long actionTime = cursor.getLong(4);
                ItemIdentity identity = new ItemIdentity(groupId, itemId, aggrType);
                ItemRecord item = new ItemRecord(identity, actionId, actionTime);
                actions.add(item);
            }
        } catch (Exception ex) {
            Logger.d(TAG, "get item action v2 exception: " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
        }
        return actions;
    }

    /**
     * An unavailable database yields an empty list, but a missing item_action_v3 table yields
     * null. Callers must handle both.
     */
    public synchronized List<ItemActionV3> loadActionsV3(long previous, int maxCount) {
        List<ItemActionV3> actions = new ArrayList<>();
        if (!ensureDatabase()) {
            return actions;
        }
        if (!isTableExists("item_action_v3")) {
            return null;
        }
        Cursor cursor = null;
        try {
            String[] whereArgs = { String.valueOf(previous) };
            String[] columns = new String[] { "group_id",
                    "item_id", "aggr_type",
                    "target_type", "action",
                    "timestamp", "extra_data" };
            cursor = database.query("item_action_v3", columns,
                    "timestamp> ?", whereArgs, null, null,
                    "timestamp ASC", String.valueOf(maxCount));
            while (cursor.moveToNext()) {
                long groupId = cursor.getLong(0);
                long itemId = cursor.getLong(1);
                int aggrType = cursor.getInt(2);
                int targetType = cursor.getInt(3);
                String actionId = cursor.getString(4);
                long actionTime = cursor.getLong(5);
                String extraData = cursor.getString(6);
                ItemIdentity identity = new ItemIdentity(groupId, itemId, aggrType);
                ItemActionV3 item = new ItemActionV3(actionId, identity, targetType, actionTime, extraData);
                actions.add(item);
            }
        } catch (Exception ex) {
            Logger.d(TAG, "exception in getPendingActionsV3 : " + ex.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    Logger.e(TAG, "exception in getPendingActionsV3 when close dbcursor : "
                            + ex.toString());
                }
            }
        }
        return actions;
    }

    public synchronized void confirmPendingActions(List<ItemRecord> actions) {
        if (actions == null || actions.isEmpty()
                || !ensureDatabase()) {
            return;
        }
        try {
            // All deletes share one transaction: an exception before setTransactionSuccessful
            // rolls back every delete in the batch, and the next load returns those rows again.
            database.beginTransaction();

            String[] whereArgs = new String[4];
            ItemIdentity identity;
            ContentValues cv = new ContentValues();
            for (ItemRecord action : actions) {
                identity = action.item;
                cv.clear();
                whereArgs[0] = String.valueOf(identity.mGroupId);
                whereArgs[1] = String.valueOf(identity.mItemId);
                // action.position is matched against the action column, and the timestamp must
                // equal the stored one exactly. A row whose time was refreshed by a later upsert
                // is therefore kept.
                whereArgs[2] = String.valueOf(action.position);
                whereArgs[3] = String.valueOf(action.time);
                database.delete(
                        "item_action",
                        "item_id=? AND group_item_id=? AND action=? AND timestamp=?",
                        whereArgs);
            }
            // Marks the batch for commit; endTransaction in the finally block then commits it or,
            // if this line was not reached, rolls it back.
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.d(TAG, "confirm pending item action v2 exception: " + ex);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ex) {
            }
        }
    }

    public synchronized void confirmPendingActionsV3(List<ItemActionV3> actions) {
        if (actions == null || actions.isEmpty()
                || !ensureDatabase()
                || !isTableExists("item_action_v3")) {
            return;
        }

        try {
            database.beginTransaction();

            String[] whereArgs = new String[5];
            ContentValues cv = new ContentValues();
            for (ItemActionV3 action : actions) {
                cv.clear();
                whereArgs[0] = String.valueOf(action.identity.mGroupId);
                whereArgs[1] = String.valueOf(action.identity.mItemId);
                whereArgs[2] = String.valueOf(action.type);
                whereArgs[3] = action.action;
                // The timestamp is taken from action.itemId, the same field saveItemActionV3
                // writes into that column, so loaded actions confirm against their own rows.
                whereArgs[4] = String.valueOf(action.itemId);
                database.delete(
                        "item_action_v3",
                        "group_id=? AND item_id=? AND target_type=? AND action=? AND timestamp=?",
                        whereArgs);
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.d(TAG, "confirm pending item action v3 exception: " + ex.toString());
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Uses the database field directly without ensureDatabase. If it is not open, the query
     * throws, the error is logged and false is returned.
     */
    public boolean isTableExists(String tableName) {
        if (StringUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // count(*) always yields one row, so a missing table reads as 0 rather than as an
            // empty cursor.
            final String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
            final String[] selectArgs = { tableName };
            cursor = database.rawQuery(sql, selectArgs);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Logger.d(TAG, "isTableExists exception: " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
        }
        return false;
    }

    private void handleDislikeEvent(ItemActionV3 actionV3, BaseItem item) {
        if (actionV3 == null || item == null) {
            return;
        }
        // Only target types 1 and 3 carry a dislike that is mirrored onto the item row; other
        // target types are only recorded as v3 actions.
        switch (actionV3.type) {
            case 1:
            case 3:
                int opKey = -1;
                if ("dislike".equals(actionV3.action)) {
                    opKey = 9;
                }
                if (opKey > 0) {
                    // Op code 9 takes the dislike branch of saveItemState, which ignores the time
                    // argument; only the repin branch uses it.
                    saveItemState(opKey, actionV3.itemId, item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * replace deletes each entry's existing rows before append inserts the new one. Both true
     * swaps the stored impression, and replace alone only clears it.
     */
    public synchronized void saveImpressions(List<ItemFilter> filters, boolean append, boolean replace) {
        if (filters == null || filters.isEmpty()) return;
        if (!append && !replace) {
            return;
        }
        boolean transaction = false;
        try {
            // The null check comes before ensureDatabase, so this never opens the database by
            // itself and does nothing until another call has opened it.
            if (database == null || !ensureDatabase() || !isTableExists("impression")) {
                return;
            }
            database.beginTransaction();
            transaction = true;
            String word;
            int count;
            long time;
            String eventName;
            String[] whereArgs = new String[3];
            for (ItemFilter filter : filters) {
                word = filter.word;
                count = filter.count;
                time = filter.time;
                eventName = filter.source;
                // an invalid entry is skipped; the rest of the batch is still written
                if (StringUtils.isEmpty(word)) {
                    continue;
                }
                // An entry whose words array is missing or empty is skipped, so no row is written
                // holding an empty impression list.
                if (filter.words == null || filter.words.length() <= 0) {
                    continue;
                }
                String wordsJson = filter.words.toString();
                // word, count and time map to key_name, list_type and session_id; the delete
                // removes every row with that triple, not only one.
                if (replace) {
                    whereArgs[0] = word;
                    whereArgs[1] = String.valueOf(count);
                    whereArgs[2] = String.valueOf(time);
                    database.delete("impression", "key_name=? AND list_type=? AND session_id=?", whereArgs);
                }
                if (append) {
                    ContentValues cv = new ContentValues();
                    cv.put("key_name", word);
                    cv.put("list_type", count);
                    cv.put("impression", wordsJson.toString());
                    cv.put("session_id", time);
                    cv.put("extra", eventName);
                    database.insert("impression", null, cv);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.d(TAG, "updateImpressionData exception: " + ex);
        } finally {
            try {
                if (transaction && database != null) {
                    database.endTransaction();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns at once and saves on the handler thread. The list is passed by reference, so
     * changing it before the thread runs changes what gets saved.
     */
    public void saveImpressionsAsync(List<ItemFilter> filters) {
        if (filters == null || filters.isEmpty()) {
            return;
        }
        postOtherOperation(DB_ACTION_IMPRESSION, filters);
    }

    /**
     * Appends to the caller's list the rows whose session_id equals nowMin, then consumes stored
     * impressions. A non-positive nowMin or a null list does nothing.
     */
    public synchronized void loadImpressions(long nowMin, List<ItemFilter> filters) {
        if (nowMin <=0 || filters == null) {
            return;
        }
        Cursor cursor = null;
        try {
            if (!ensureDatabase()) {
                return;
            }
            if (!isTableExists("impression")) {
                return;
            }
            String[] whereArgs = new String[] {
                    String.valueOf(nowMin)
            };
            String[] columns = new String[] {
                    "key_name",
                    "list_type",
                    "impression",
                    "extra"
            };
            // At most 200 rows are read per call, with no ordering.
            cursor = database.query("impression",
                    columns, "session_id=?",
                    whereArgs, null, null, null, "200");

            while (cursor.moveToNext()) {
                String keyName = cursor.getString(0);
                int listType = cursor.getInt(1);
                String impressions = cursor.getString(2);
                String extra = cursor.getString(3);
                if (StringUtils.isEmpty(keyName)) {
                    continue;
                }
                try {
                    // Rows whose impression text is not a JSON array, or is an empty one, are
                    // dropped without notice. Each kept entry gets nowMin as its time.
                    JSONArray words = new JSONArray(impressions);
                    if (words.length() > 0) {
                        ItemFilter filter = new ItemFilter();
                        filter.word = keyName;
                        filter.count = listType;
                        filter.time = nowMin;
                        filter.words = words;
                        filter.source = extra;
                        filters.add(filter);
                    }
                } catch (Exception ex) {
                }
            }
            cursor.close();
            cursor = null;
            // The cursor is closed first, then every row with session_id at most nowMin is
            // deleted. That includes rows from earlier sessions and any rows not read into the
            // list.
            database.delete("impression", "session_id<=?", whereArgs);
        } catch (Exception ex) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds a DB_ACTION_ADD update of the item's own table row from the item's current in-memory
     * fields, for the op codes it recognises. The item's own fields must already hold the new
     * state before this is called.
     */
    private void saveItemState(int opKey, long actionTime, BaseItem item) {
        if (item == null) {
            return;
        }
        TableSpec<?> tableSpec = getTableSpec(item.mItemType);
        if (tableSpec == null) {
            return;
        }
        // Integer division by 1000, e.g. 123456789 becomes 123456. Only the repin branch uses the
        // result.
        long actionTimeSec = actionTime / 1000;
        ContentValues opValue = new ContentValues();
        opValue.put(ActionDbHelper.COLUMN_OP_KEY, 1); // update item state only
        opValue.put(ActionDbHelper.COLUMN_ITEM_TYPE, item.mItemType.getValue());
        opValue.put(ActionDbHelper.COLUMN_GROUP_ID, item.mGroupId);
        opValue.put(ActionDbHelper.COLUMN_ITEM_ID, item.mItemId);
        // The tag is always sent so a tagged table can match the row; applyOperation strips it
        // before updating.
        opValue.put("tag", item.mTag);

        switch(opKey) {
            // For tables without a user_dislike column the dislike is not stored at all, and no
            // operation is posted.
            case 9:
            case 10:
                if (tableSpec.hasDislike()) {
                    opValue.put("user_dislike", boolToInt(item.mUserDislike));
                } else {
                    return;
                }
                break;
            case 1:
            case 2:
                // count
                opValue.put("digg_count", item.mDiggCount);
                opValue.put("bury_count", item.mBuryCount);
                opValue.put("user_digg", boolToInt(item.mUserDigg));
                opValue.put("user_bury", boolToInt(item.mUserBury));
                break;
            case 4:
            case 5:
                // The passed item is changed here as well as the database row, so the caller's
                // object keeps the converted repin time.
                item.mUserRepinTime = actionTimeSec;
                // count
                opValue.put("repin_count", item.mRepinCount);
                opValue.put("user_repin", boolToInt(item.mUserRepin));
                opValue.put("user_repin_time", item.mUserRepinTime);
                break;
            default:
                return;
        }
        postOpValues(opValue);
    }


}
