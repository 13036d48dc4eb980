/*
 * Uploads locally queued item actions and stored HTTP request tasks in the background, then stops
 * the service. Each start command goes to startSync, which creates a BatchSyncThread only when
 * none is registered. That thread drains three queues from BaseAppData in a fixed order: V2 item
 * records, then V3 item actions, then request tasks. Each queue is paged by a time cursor that
 * keeps advancing until a page makes no progress. The service callbacks, the worker and the static
 * cancelSync share syncThread and mDestroyed to decide who cancels the worker and who calls
 * stopSelf.
 */
package com.ss.android.newmedia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemRecord;
import com.ss.android.model.RequestTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台批量提交条目操作
 */
public class BatchActionService extends Service {

    /**
     * When PatchProxy reports a registered replacement for a method, the first block of each
     * method here routes the call to it and skips the method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Weak, so this static reference does not keep the service alive. onDestroy does not clear it,
     * so cancelSync can still reach a destroyed instance until that instance is collected.
     */
    private static WeakReference<BatchActionService> sInstance;

    /**
     * The registered worker, or null. startSync creates a worker only when this is null, while
     * stopSync, onDestroy and the worker's own run method reset it.
     */
    BatchSyncThread syncThread;
    /**
     * Source of every queue. The query steps check it for null, and a null store makes each page
     * come back empty, so each loop ends at once.
     */
    BaseAppData store;
    /**
     * Volatile because lifecycle callbacks set it on the main thread while the worker reads it at
     * the end of run to decide on stopSelf.
     */
    volatile boolean mDestroyed = false;
    
    /**
     * Static entry point for callers without a service reference. It does nothing when no service
     * has been created or the instance has been collected.
     */
    public static void cancelSync() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 18378, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 18378, new Class[0], Void.TYPE);
            return;
        }
        BatchActionService service = null;
        if(sInstance != null) {
            service = sInstance.get();
        }
        if(service != null) {
            service.stopSync();
        }
    }

    /**
     * A start command that arrives while syncThread is set does not start a second worker.
     */
    private void startSync() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18384, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18384, new Class[0], Void.TYPE);
            return;
        }
        Logger.info("BatchActionService", "onService");
        if (syncThread == null) {
            syncThread = new BatchSyncThread(this);
            syncThread.start();
        }
    }

    /**
     * Cancellation takes effect only between batches, because each loop reads isCanceled at its
     * top. A request already in flight still finishes.
     */
    private void stopSync() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18385, new Class[0], Void.TYPE);
            return;
        }
        if (syncThread != null) {
            syncThread.cancel();
            syncThread = null;
        }
        if (!mDestroyed) {
            //如果没有destroyed,那么可以调用.
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 18379, new Class[]{Intent.class}, IBinder.class)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 18379, new Class[]{Intent.class}, IBinder.class);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18380, new Class[0], Void.TYPE);
            return;
        }
        sInstance = new WeakReference<>(this);
        store = BaseAppData.getInstance();
        AppHooks.ServiceCreateHook config = AppHooks.getServiceCreateHook();
        if (config != null) {
            config.onServiceCreate(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18381, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18381, new Class[0], Void.TYPE);
            return;
        }
        // The destroyed flag is set before cancelling so that the thread's own finishing step does
        // not call stopSelf on a destroyed service.
        mDestroyed = true;
        if (syncThread != null) {
            syncThread.cancel();
            syncThread = null;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, startId}, this, patchRedirect, false, 18382, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, startId}, this, patchRedirect, false, 18382, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        startSync();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, flags, startId}, this, patchRedirect, false, 18383, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{intent, flags, startId}, this, patchRedirect, false, 18383, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }
        startSync();
        return START_NOT_STICKY;
    }

    /**
     * Worker that runs the three upload loops once and then ends. It reads the outer service's
     * store, syncThread and mDestroyed directly, and cancel and isCanceled come from its JsonUtils
     * base.
     */
    class BatchSyncThread extends JsonUtils {

        public static ChangeQuickRedirect patchRedirect;
        private Context appContext;

        public BatchSyncThread(Context context) {
            super("BatchSyncThread");
            // Only the application context is kept; it is used for the network checks and for
            // AppLog.
            appContext = context.getApplicationContext();
        }

        /**
         * Unlike the two action loops, this one also stops as soon as the network is unavailable.
         * Each pass sends one task. For example, tasks timed 10 then 20 move the cursor 0, 10, 20,
         * and a pass at 20 that fetches no task returns 20 and ends the loop.
         */
        private void loopNetRequests() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18387, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18387, new Class[0], Void.TYPE);
                return;
            }
            long last_min_time = 0l;
            while (!isCanceled() && appContext != null && NetworkUtils2.isNetworkAvailable(appContext)) {
                long ct = sendNetRequest(last_min_time);
                if (ct == last_min_time) break;
                else last_min_time = ct;
            }
        }

        /**
         * Sends one stored task and returns the cursor for the next call: the task's time when a
         * task was fetched, otherwise min_time unchanged. A task whose url is empty is deleted
         * without being sent.
         */
        private long sendNetRequest(long min_time) {
            if (PatchProxy.isSupport(new Object[]{min_time}, this, patchRedirect, false, 18390, new Class[]{Long.TYPE}, Long.TYPE)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{min_time}, this, patchRedirect, false, 18390, new Class[]{Long.TYPE}, Long.TYPE);
            }
            long internal_next_min_time = min_time;
            RequestTask task = null;
            if (store != null) {
                task = store.getNextRequestTask(min_time);
            }
            if (task != null) {
                long next_min_time = task.time;
                if (task != null && !StringUtils.isEmpty(task.url)) {
                    Logger.info("BatchActionService", "开始发送请求:" + task.toString());
                    boolean success = false;
                    // Method code 1 posts the stored entity as form fields; any other value falls
                    // through to a GET of the url.
                    if (task.requestMethod == 1) {
                        List<NameValuePair> postParams = new ArrayList<>();
                        if (task.entityJson != null) {
                            try {
                                // Each top-level key becomes one form field through optString, so
                                // nested objects or arrays are sent as their JSON text. A
                                // malformed entityJson is logged, and the post still goes out with
                                // whatever fields were collected before the error.
                                JSONObject entityObj = new JSONObject(task.entityJson);
                                Iterator<String> keys = entityObj.keys();
                                while (keys != null && keys.hasNext()) {
                                    String key = keys.next();
                                    String value = entityObj.optString(key);
                                    postParams.add(new NameValuePair(key, value));
                                }
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                        try {
                            // Any exception here leaves success false, so the task counts as a
                            // failed attempt below.
                            String result = NetworkUtils2.executePost(1024 * 1024, task.url, postParams);
                            success = isApiSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {//default is get request.
                        try {
                            String result = NetworkUtils2.executeGet(1024 * 1024, task.url);
                            success = isApiSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (success) {
                        store.deleteRequestTask(task);
                        Logger.info("BatchActionService", "发送成功; " + task.url);
                    } else {
                        Logger.info("BatchActionService", "发送失败; " + task.url + ";已重试的次数:"
                                + task.retryCount);
                        // retryCount is raised before the check, so a task is stored again after
                        // each of its first five failures and deleted on the sixth. For example, a
                        // count of 5 becomes 6 and the task is dropped.
                        task.retryCount += 1;
                        if (task.retryCount > 5) {
                            store.deleteRequestTask(task);
                        } else {
                            // Hands the task back to the store with its raised retryCount, so a
                            // later pass or run can try it again.
                            store.addRequestTask(task);
                        }
                    }
                    //set the next min_time.
                    if(min_time >= next_min_time){
                        Logger.e("sendNetRequest : next_min_time >= max_time: "+min_time+" "+next_min_time);
                        internal_next_min_time = next_min_time;
                    }else{
                        internal_next_min_time = next_min_time;
                    }
                } else {
                    // A task with an empty url can never be sent, so it is removed and the cursor
                    // still moves to its time.
                    store.deleteRequestTask(task);
                    internal_next_min_time = next_min_time;
                }
            }
            return internal_next_min_time;
        }



        /**
         * Pages through item records 200 at a time. The loop ends when sendActionV2Batch returns
         * the cursor it was given: on an empty page, or when no usable record is newer than the
         * cursor.
         */
        private void loopActionV2() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18388, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18388, new Class[0], Void.TYPE);
                return;
            }
            long last_min_time = 0l;
            while (!isCanceled()) {
                long ct =  sendActionV2Batch(last_min_time);
                if (ct == last_min_time ) break;
                else last_min_time = ct;
            }
        }

        /**
         * Posts the pipe-joined units as form field action_unit with item_version 2. An
         * HttpResponseException stops at once, while any other error is retried once. The first
         * attempt that returns without throwing decides the result, and an empty body counts as
         * failure. For example, one IOException followed by an "ok" reply yields true, and two
         * IOExceptions yield false.
         */
        private boolean sendActionV2Request(String actionUnits) {
            if (PatchProxy.isSupport(new Object[]{actionUnits}, this, patchRedirect, false, 18393, new Class[]{String.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{actionUnits}, this, patchRedirect, false, 18393, new Class[]{String.class}, Boolean.TYPE);
            }
            boolean success = false;
            // With no network or nothing to send, this returns false without a request, and the
            // caller then keeps the records.
            if (appContext == null || !NetworkUtils2.isNetworkAvailable(appContext)) {
                success = false;
            } else if (StringUtils.isEmpty(actionUnits)) {
                success = false;
            } else {
                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new NameValuePair("action_unit", actionUnits));
                parameters.add(new NameValuePair("item_version", "2"));

                final int RETRY_COUNT = 2;

                int count = 0;
                while (count < RETRY_COUNT) {
                    try {
                        String result = NetworkUtils2.executePost(8192, SpipeData.BATCH_ACTION_URL, parameters);
                        if (result != null && result.length() != 0) {
                            JSONObject json = new JSONObject(result);
                            success = isApiSuccess(json);
                        }
                        return success;
                    } catch (Throwable t) {
                        if (t instanceof HttpResponseException) {
                            break;
                        } else if (count >= RETRY_COUNT -1) {
                            break;
                        }
                        count++;
                    }
                }
                // 服务端拒绝或重试用尽时视为失败
                success = false;
            }
            return success;
        }


        /**
         * Builds one request from up to 200 queried records and returns the highest usable record
         * time as the next cursor, whether or not the upload succeeds. Records from a failed
         * upload are not deleted, so they stay stored for a later run.
         */
        private long sendActionV2Batch(long min_time) {
            if (PatchProxy.isSupport(new Object[]{min_time}, this, patchRedirect, false, 18391, new Class[]{Long.TYPE}, Long.TYPE)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{min_time}, this, patchRedirect, false, 18391, new Class[]{Long.TYPE}, Long.TYPE);
            }
            long next_min_time = 0l;
            List<ItemRecord> records = null;
            if (store != null) {
                records = store.queryItemRecords(min_time, 200);
            }
            // An empty page or a missing store returns the cursor unchanged, which ends
            // loopActionV2.
            if (records == null || records.isEmpty()) return min_time;

            StringBuilder builder = new StringBuilder();
            boolean isFirst = true;
            for (ItemRecord record : records) {
                // Records without an item, or with a non-positive group id, position or time, are
                // left out of the text and do not move the cursor. They are still in the list that
                // is deleted on success.
                if (record.item == null || record.item.mGroupId <= 0 || record.position <= 0 || record.time <= 0)
                    continue;
                // The cursor moves before the action-name check, so a record whose position has no
                // action name is left out of the text but still advances the cursor.
                if(next_min_time < record.time){
                    next_min_time = record.time;
                }
                String openTypeStr = SpipeData.getActionName(record.position);
                if(openTypeStr==null){
                    continue;
                }
                // The time is divided by 1000 with integer truncation, so 5999 becomes 5.
                long actionTS = record.time/1000;
                if(isFirst){
                    isFirst = false;
                }else{
                    builder.append("|");
                }
                builder.append(openTypeStr);
                // Each unit reads name-groupId-itemId-aggrType-time, units are joined by '|', and
                // nothing comes before the first.
                builder.append("-").append(record.item.mGroupId)
                        .append("-").append(record.item.mItemId)
                        .append("-").append(record.item.mAggrType)
                        .append("-").append(actionTS);
            }
            String actionUnits = builder.toString();

            //set the next min_time.
            if(min_time >= next_min_time){
                // Reached when no usable record is newer than min_time. This includes a page of
                // only invalid records, where next_min_time stays 0. Nothing is sent, and the
                // unchanged cursor ends the loop.
                Logger.d("BatchActionService", "sendActionV2 : next_min_time >= max_time: "+min_time+" "+next_min_time);
                return min_time;
            }
            boolean success = sendActionV2Request(actionUnits);
            if (success && store != null) {
                // The whole queried page is deleted, including the records that were filtered out
                // of the text.
                store.deleteItemRecords(records);
            }
            return next_min_time;
        }

        /**
         * Same paging pattern as loopActionV2, driven by sendActionV3Batch.
         */
        private void loopActionV3() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18389, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18389, new Class[0], Void.TYPE);
                return;
            }
            long last_min_time = 0l;
            while (!isCanceled()) {
                long ct =  sendActionV3Batch(last_min_time);
                if(ct == last_min_time){
                    break;
                }else{
                    last_min_time = ct;
                }
            }
        }

        /**
         * Sends a single gzip-compressed JSON body holding actions and, when AppLog has it,
         * time_sync, with no retry. Any error, including an unparseable reply, is logged and
         * yields false.
         */
        private boolean sendActionV3Request(JSONArray actions) {
            if (PatchProxy.isSupport(new Object[]{actions}, this, patchRedirect, false, 18394, new Class[]{JSONArray.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{actions}, this, patchRedirect, false, 18394, new Class[]{JSONArray.class}, Boolean.TYPE);
            }
            boolean success = false;
            if (appContext == null || !NetworkUtils2.isNetworkAvailable(appContext)) {
                success = false;
            } else if (actions == null || actions.length() <= 0) {
                success = false;
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("actions", actions);
                    // time_sync is added only when AppLog returns one; otherwise the key is absent
                    // rather than null.
                    JSONObject timeSyncJson = AppLog.getInstance(appContext).getTimeSync();
                    if (timeSyncJson != null) {
                        json.put("time_sync", timeSyncJson);
                    }
                    byte[] postDatas;
                    postDatas = json.toString().getBytes("UTF-8");

                    String result = NetworkUtils2.executePostData(-1, SpipeData.BATCH_ACTION_URL,
                            postDatas, NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                    if (result != null && result.length() != 0) {
                        json = new JSONObject(result);
                        success = isApiSuccess(json);
                    }

                } catch (Throwable t) {
                    Logger.e("BatchActionService", "throwable in doSendActionsV3 : " + t.toString());
                }
            }
            return success;
        }

        /**
         * Pages like sendActionV2Batch, but the cursor is the largest itemId among valid actions,
         * and itemId / 1000 is sent as timestamp. For example, itemIds 3000 and 7000 with cursor 0
         * send timestamps 3 and 7 and return 7000.
         */
        private long sendActionV3Batch(long min_time) {
            if (PatchProxy.isSupport(new Object[]{min_time}, this, patchRedirect, false, 18392, new Class[]{Long.TYPE}, Long.TYPE)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{min_time}, this, patchRedirect, false, 18392, new Class[]{Long.TYPE}, Long.TYPE);
            }
            long next_min_time = 0l;
            List<ItemActionV3> actions = null;
            if (store != null) {
                actions = store.queryItemActionsV3(min_time, 200);
            }
            // An empty page or a missing store returns the cursor unchanged, which ends
            // loopActionV3.
            if (actions == null || actions.isEmpty()) return min_time;

            JSONArray jsonActions = new JSONArray();
            long maxActionTS = next_min_time;
            for (ItemActionV3 action : actions) {
                if(! action.isValid())
                    continue;
                if(maxActionTS<action.itemId){
                    maxActionTS = action.itemId;
                }
                long actionTS = action.itemId/1000;
                JSONObject actionObj = new JSONObject();
                try {
                    actionObj.put("action", action.action);
                    actionObj.put("type", action.type);
                    // id, item_id and aggr_type are written only when identity is set;
                    // filter_words is added only for dislike actions, and extra only when
                    // shouldExtractExtra allows it.
                    if (action.identity != null) {
                        actionObj.put("id", action.identity.mGroupId);
                        actionObj.put("item_id", action.identity.mItemId);
                        actionObj.put("aggr_type", action.identity.mAggrType);
                    }
                    actionObj.put("timestamp", actionTS);
                    if(action.isDislike()){
                        actionObj.put("filter_words",action.filterWords);
                    }
                    if(action.shouldExtractExtra()){
                        actionObj.put("extra",action.extra);
                    }
                    jsonActions.put(actionObj);
                } catch (JSONException e) {
                    Logger.e("BatchActionService", "exception in sendActionV3 : " + e.toString());
                }
            }
            next_min_time = maxActionTS;
            // A page with no valid action leaves the cursor at 0, so the method returns min_time
            // without sending and the loop ends.
            if(min_time >= next_min_time){
                Logger.d("BatchActionService", "sendActionV3 : next_min_time >= max_time: "+min_time+" "+next_min_time);
                return min_time;
            }
            boolean success = sendActionV3Request(jsonActions);
            if (success && store != null) {
                store.deleteItemActionsV3(actions);
            }
            return next_min_time;
        }

        /**
         * Runs the V2, V3 and request loops once each, in that order. It then clears syncThread
         * only if it still points at this worker, so a newer worker registered after a stopSync
         * keeps its slot. stopSelf runs only when no worker is registered and the service is not
         * destroyed.
         */
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18386, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18386, new Class[0], Void.TYPE);
                return;
            }
            Logger.info("BatchActionService", "start batch_item_action");
            loopActionV2();
            loopActionV3();

            loopNetRequests();

            if (syncThread == this) {
                syncThread = null;
            }
            Logger.info("BatchActionService", "stop batch_item_action");
            if (syncThread == null && !mDestroyed) {
                //如果没有destroyed,那么可以调用
                stopSelf();
            }
        }
    }

}
