/*
 * Collects item impressions from two sources, registered pack providers and ImpressionRecorder
 * instances cached by list type and key, and turns them into ItemFilter rows stored through
 * ActionDbHelper. A WeakHandler on the main looper drives the periodic path: onVisibilityChanged
 * schedules a check 25 seconds out, and that check packs and saves non-forced impressions once
 * pendingTimestamp is positive and the interval has passed. attachImpressions posts a forced pack
 * to the same handler and blocks on packState for up to 8 seconds. It then saves the result,
 * passes it with the timestamp to loadImpressions, and writes valid rows into a request body as an
 * "item_impression" array. Every method except the trivial setter first offers its call to
 * PatchProxy and returns the dispatched result when isSupport accepts it.
 */
package com.ss.android.impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.PollableList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.ItemStore;
import com.ss.android.action.ShareActionManager;
import com.ss.android.common.util.EventsSender;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.ItemFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback of its own handler and as the listener passed to every recorder created
 * by the getCachedTarget methods.
 */
public class ImpressionHelper implements WeakHandler.IHandler, ImpressionRecorder.Listener {
    /**
     * Created on first use inside the synchronized getInstance, so concurrent first calls still
     * share one object.
     */
    private static ImpressionHelper instance;
    /**
     * Hands a forced pack result from handleMsg to the thread waiting in attachImpressions; it is
     * read, written and cleared under the packState monitor. If a waiter has already timed out,
     * the next pack prepends this leftover list instead of dropping it.
     */
    private volatile List<ItemFilter> pendingImpressions;
    public static ChangeQuickRedirect changeRedirect = null;
    /**
     * Keyed as listType + "_" + extra, so list type 3 with extra "feed" maps to "3_feed". A forced
     * pack removes entries whose scope starts with "subject_".
     */
    private HashMap<String, ImpressionRecorder> groups = new HashMap<String, ImpressionRecorder>();
    /**
     * Stays zero until setTimestamp is called, and flushIfDue does nothing while it is not
     * positive; saveImpressions and saveTarget also stamp rows with it.
     */
    private AtomicLong pendingTimestamp = new AtomicLong();
    /**
     * Wall-clock milliseconds of the last pack. It starts at 0, so the first due check after a
     * timestamp is set packs at once, because now - 0 is well over 25000.
     */
    private long lastPackTime;
    private final Handler handler;
    /**
     * True while a check is scheduled and no pack has run since, so repeated visibility changes do
     * not queue more checks.
     */
    private boolean packScheduled = false;
    private static final int MSG_PACK_IMPRESSIONS = 100;
    private static final int MSG_CHECK_IMPRESSIONS = 101;
    /**
     * In milliseconds, used both as the delay of the scheduled check and as the minimum gap
     * between non-forced packs.
     */
    private static final long PACK_INTERVAL = 25000;

    /**
     * Value 0 means idle and 1 means a pack request is posted but not answered; the same object is
     * the monitor for wait and notify. compareAndSet(0, 1) lets only one caller post
     * MSG_PACK_IMPRESSIONS while a request is outstanding.
     */
    private final AtomicInteger packState = new AtomicInteger();

    /**
     * Consulted on every pack in insertion order; null entries are skipped there.
     */
    private PollableList<ImpressionPackProvider> providers = new PollableList<ImpressionPackProvider>();

    public synchronized static ImpressionHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 5370, new Class[0], ImpressionHelper.class)) {
            return (ImpressionHelper) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 5370, new Class[0], ImpressionHelper.class);
        }
        if (instance == null) {
            instance = new ImpressionHelper();
        }
        return instance;
    }

    private ImpressionHelper() {
        // Bound to the main looper, so every MSG_PACK_IMPRESSIONS and MSG_CHECK_IMPRESSIONS
        // handler runs on the main thread whichever thread sent it.
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public void addProvider(ImpressionPackProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeRedirect, false, 5371, new Class[]{ImpressionPackProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeRedirect, false, 5371, new Class[]{ImpressionPackProvider.class}, Void.TYPE);
        } else {
            // The provider takes part in every later pack, forced or not, until removeProvider is
            // called.
            providers.add(provider);
        }
    }

    public void removeProvider(ImpressionPackProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeRedirect, false, 5372, new Class[]{ImpressionPackProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeRedirect, false, 5372, new Class[]{ImpressionPackProvider.class}, Void.TYPE);
        } else {
            providers.remove(provider);
        }
    }

    /**
     * pack impressions of providers and recorders to list
     */
    private void packImpressions(long now, List<ItemFilter> list, boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Long(now), list, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 5386, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(now), list, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 5386, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Providers go first, each asked with the same time and force flag, and their rows are
        // appended in provider order; cached recorders are handled after them.
        for (final ImpressionPackProvider provider : providers) {
            if (provider == null) {
                continue;
            }
            List<ItemFilter> moreImpressions = provider.packImpressions(now, force);
            // A provider may return null or an empty list, and only non-empty results are added.
            // The debug loop below skips a null result.
            if (!CollectionUtils.isEmpty(moreImpressions)) {
                list.addAll(moreImpressions);
            }
            if (Logger.debug() && moreImpressions != null) {
                for (ItemFilter impression : moreImpressions) {
                    Logger.v("ImpressionHelper", "pack new: " + impression.count + " " + impression.word + " " + impression.source + " impression " + impression.words);
                    reportItemEvent("pack_new", impression);
                }
            }
        }
        if (!groups.isEmpty()) {
            // The loop walks the iterator explicitly so that entries can be removed through it
            // without a ConcurrentModificationException.
            for (Iterator<Map.Entry<String, ImpressionRecorder>> it = groups.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, ImpressionRecorder> entry = it.next();
                ImpressionRecorder recorder = entry.getValue();
                if (recorder == null) {
                    continue;
                }
                String key = recorder.scope;
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                // Rows are read with the same force flag the pack was called with, so a forced
                // pack passes true to every recorder.
                JSONArray impressions = recorder.drainImpressions(force);

                // Removal happens before the emptiness check, so a "subject_" recorder leaves the
                // map on a forced pack even when it had nothing to report. The next
                // getCachedTarget call then builds a fresh one.
                if (force && key.startsWith("subject_")) {
                    it.remove();
                }

                if (impressions == null || impressions.length() <= 0) {
                    continue;
                }
                // One row per non-empty recorder: word carries the scope, count the list type,
                // time the pack time, source the extra, and words the JSON array.
                ItemFilter impression = new ItemFilter();
                impression.word = key;
                impression.count = recorder.type;
                impression.time = now;
                impression.source = recorder.extra;
                impression.words = impressions;
                list.add(impression);
                reportItemEvent("pack_old", impression);
            }
        }
    }

    private void reportItemEvent(String event, ItemFilter impression) {
        if (PatchProxy.isSupport(new Object[]{event, impression}, this, changeRedirect, false, 5374, new Class[]{String.class, ItemFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, impression}, this, changeRedirect, false, 5374, new Class[]{String.class, ItemFilter.class}, Void.TYPE);
            return;
        }
        // Only debug builds mirror impressions to EventsSender. Any exception is swallowed, so
        // this reporting never interrupts packing or saving.
        if (!Logger.debug()) {
            return;
        }
        try {
            if (EventsSender.inst().isSenderEnable()) {
                JSONObject json = new JSONObject();
                json.put("event", event);
                json.put("list_type", impression.count);
                json.put("key_name", impression.word);
                json.put("extra", impression.source);
                json.put("impression", impression.words);
                EventsSender.inst().putEvent(json);
            }
        } catch (Exception e) {
        }
    }

    private void reportBatchEvent(String event, JSONArray impressions) {
        if (PatchProxy.isSupport(new Object[]{event, impressions}, this, changeRedirect, false, 5375, new Class[]{String.class, JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, impressions}, this, changeRedirect, false, 5375, new Class[]{String.class, JSONArray.class}, Void.TYPE);
            return;
        }
        // Same debug-only, exception-swallowing pattern as reportItemEvent, but it sends a whole
        // batch array under a single event.
        if (!Logger.debug()) {
            return;
        }
        try {
            if (EventsSender.inst().isSenderEnable()) {
                JSONObject json = new JSONObject();
                json.put("event", event);
                json.put("impression", impressions);
                EventsSender.inst().putEvent(json);
            }
        } catch (Exception e) {
        }
    }

    /**
     * pack impression data of providers and recorders and save it to the database
     *
     * @param timestamp last set timestamp
     */
    private void uploadImpressions(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeRedirect, false, 5387, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeRedirect, false, 5387, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The non-forced pack used by the periodic check. Nothing is saved when no provider or
        // recorder produced rows.
        List<ItemFilter> list = new ArrayList<ItemFilter>();
        packImpressions(timestamp, list, false);
        if (!list.isEmpty()) {
            try {
                ItemStore store = SingletonRegistry.getInstance(ItemStore.class);
                if (store != null) {
                    // Saved asynchronously. If the store is absent or the call throws, the list
                    // packed in this round is discarded here.
                    store.getLayout(null).saveImpressionsAsync(list);
                }
            } catch (Exception e) {
            }
        }
    }

    private boolean isSettingEnabled(int listType, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), extra}, this, changeRedirect, false, 5378, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(listType), extra}, this, changeRedirect, false, 5378, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Defaults to true and keeps that value when ShareActionManager throws, so a failing
        // lookup leaves tracking enabled.
        boolean enable = true;
        try {
            enable = ShareActionManager.getInstance().isImpressionAllowed(listType, extra);
        } catch (Exception e) {
        }
        return enable;
    }

    /**
     * Created lazily and shared by every disabled lookup; it records nothing.
     */
    private NoopImpressionTarget noopTarget;

    private ImpressionTracker getNoopTarget() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5379, new Class[0], ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5379, new Class[0], ImpressionTracker.class);
        }
        if (noopTarget == null) {
            noopTarget = new NoopImpressionTarget();
        }
        return noopTarget;
    }

    /**
     * get ImpressionTracker
     */
    public ImpressionTracker getTarget(int listType, String extra) {
        // Same as getTargetWithExtra with a null value.
        return PatchProxy.isSupport(new Object[]{new Integer(listType), extra}, this, changeRedirect, false, 5380, new Class[]{Integer.TYPE, String.class}, ImpressionTracker.class) ? (ImpressionTracker) PatchProxy.accessDispatch(new Object[]{new Integer(listType), extra}, this, changeRedirect, false, 5380, new Class[]{Integer.TYPE, String.class}, ImpressionTracker.class) : getTargetWithExtra(listType, extra, null);
    }

    /**
     * get ImpressionTracker with additional parameter value;
     * returns a new ImpressionTracker instance if enabled, else a no-op one.
     */
    public ImpressionTracker getTargetWithExtra(int listType, String extra, String value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), extra, value}, this, changeRedirect, false, 5381, new Class[]{Integer.TYPE, String.class, String.class}, ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[]{new Integer(listType), extra, value}, this, changeRedirect, false, 5381, new Class[]{Integer.TYPE, String.class, String.class}, ImpressionTracker.class);
        }
        if (!isSettingEnabled(listType, extra)) {
            return getNoopTarget();
        }
        // Each call returns a new recorder with no listener, and it is not placed in groups, so
        // packImpressions never sees it. Its impressions reach storage only through saveTarget.
        return new ImpressionRecorder(listType, extra, value, null);
    }

    /**
     * set last timestamp
     */
    public void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeRedirect, false, 5376, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeRedirect, false, 5376, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Enables periodic packing and becomes the time stamped on saved rows, until it is set
            // again.
            pendingTimestamp.set(timestamp);
        }
    }

    /**
     * attach impressions to jsonbody
     */
    public void attachImpressions(long timestamp, String sessionId,
                                  JSONObject body, ActionDbHelper dbHelper) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp), sessionId, body, dbHelper}, this, changeRedirect, false, 5384, new Class[]{Long.TYPE, String.class, JSONObject.class, ActionDbHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp), sessionId, body, dbHelper}, this, changeRedirect, false, 5384, new Class[]{Long.TYPE, String.class, JSONObject.class, ActionDbHelper.class}, Void.TYPE);
            return;
        }
        // Without a body or a dbHelper nothing happens, and no pack is requested either.
        if (body == null || dbHelper == null) {
            return;
        }
        JSONArray impressions = new JSONArray();
        long startPackTime = System.currentTimeMillis();
        List<ItemFilter> oldImpressions;
        // ask the main thread to pack impressions and wait up to 8 seconds for the result
        synchronized (packState) {
            // A caller that finds state 1 does not post again, but it still waits. notify wakes
            // one waiter, so any other waiter returns when its own 8-second timeout ends.
            if (packState.compareAndSet(0, 1)) {
                Message msg = handler.obtainMessage(MSG_PACK_IMPRESSIONS);
                msg.obj = timestamp;
                handler.sendMessage(msg);
            }
            try {
                // wait releases the packState monitor, which lets handleMsg enter its synchronized
                // block on the main thread and publish the result.
                packState.wait(8000);
            } catch (Exception e) {
            }
            // Clearing the field means one result is handed out only once. If the pack has not
            // finished within 8 seconds this reads null, and the late result is prepended to the
            // next pack.
            oldImpressions = pendingImpressions;
            pendingImpressions = null;
        }
        long endPackTime = System.currentTimeMillis();
        if (Logger.debug()) {
            Logger.d("ImpressionHelper", "wait for pack impression take " + (endPackTime - startPackTime) + " ms");
        }
        if (oldImpressions != null && !oldImpressions.isEmpty()) {
            // Freshly packed rows are written synchronously before loadImpressions is called with
            // the same list and the timestamp.
            dbHelper.saveImpressions(oldImpressions, false, true);
        }

        if (oldImpressions == null) {
            oldImpressions = new ArrayList<ItemFilter>();
        }
        dbHelper.loadImpressions(timestamp, oldImpressions);

        if (oldImpressions != null && !oldImpressions.isEmpty()) {
            try {
                for (ItemFilter impression : oldImpressions) {
                    // Rows failing ItemFilter.isValid are left out of the body.
                    if (!impression.isValid()){
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    // When an appender is set, it decides how each field is written:
                    // appendImpression runs first and appendExtra last. Without one, plain
                    // JSONObject.put is used.
                    if (jsonAppender != null) {
                        jsonAppender.appendImpression(item, impression);

                        jsonAppender.appendField(item, "key_name", impression.word);
                        jsonAppender.appendField(item, "list_type", impression.count);
                        jsonAppender.appendField(item, "impression", impression.words);
                        if (!StringUtils.isEmpty(impression.source)) {
                            // source is parsed as a JSON object. A non-JSON source throws into the
                            // outer catch and ends the loop, but items already added to
                            // impressions still reach the body.
                            jsonAppender.appendField(item, "extra",
                                    new JSONObject(impression.source));
                        }
                        if (!StringUtils.isEmpty(sessionId)) {
                            jsonAppender.appendField(item, "session_id", sessionId);
                        }
                        jsonAppender.appendExtra(item, impression);
                    } else {
                        item.put("key_name", impression.word);
                        item.put("list_type", impression.count);
                        item.put("impression", impression.words);
                        if (!StringUtils.isEmpty(sessionId)) {
                            item.put("session_id", sessionId);
                        }
                        if (!StringUtils.isEmpty(impression.source)) {
                            item.put("extra", new JSONObject(impression.source));
                        }
                    }
                    impressions.put(item);
                }
                Logger.d("ImpressionHelper", "batchImpression: " + impressions.toString());
                reportBatchEvent("batch", impressions);
            } catch (Exception e) {
                Logger.d("ImpressionHelper", "batch impression exception: " + e);
            }
        }
        // The body gains "item_impression" only when at least one item was built, so an empty
        // batch leaves the body unchanged.
        if (impressions.length() > 0) {
            try {
                body.put("item_impression", impressions);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * save tracker to database
     */
    public void saveTarget(ImpressionTracker tracker, String scope) {
        if (PatchProxy.isSupport(new Object[]{tracker, scope}, this, changeRedirect, false, 5390, new Class[]{ImpressionTracker.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tracker, scope}, this, changeRedirect, false, 5390, new Class[]{ImpressionTracker.class, String.class}, Void.TYPE);
            return;
        }
        // Only ImpressionRecorder instances are saved; the no-op target and other tracker types
        // are ignored.
        if (tracker == null || StringUtils.isEmpty(scope)) {
            return;
        }
        ImpressionRecorder recorder = null;
        if (tracker instanceof ImpressionRecorder) {
            recorder = (ImpressionRecorder) tracker;
        }
        if (recorder == null) {
            return;
        }
        final int type = recorder.type;
        final String extra = recorder.extra;
        ItemStore store = SingletonRegistry.getInstance(ItemStore.class);
        if (store == null) {
            return;
        }
        final ActionDbHelper dbHelper = store.getLayout(null);
        // flushImpressions is called before dbHelper is checked; nothing is written when either
        // result is null or the array is empty.
        final JSONArray impressions = recorder.flushImpressions();
        if (impressions != null && dbHelper != null && impressions.length() > 0) {
            ItemFilter impression = new ItemFilter();
            impression.word = scope;
            impression.count = type;
            impression.words = impressions;
            // The row is stamped with the last timestamp set, not with the current time, and scope
            // comes from the argument rather than the recorder.
            impression.time = getLastTimestamp();
            impression.source = extra;
            List<ItemFilter> list = new ArrayList<ItemFilter>();
            list.add(impression);
            dbHelper.saveImpressionsAsync(list);
            if (Logger.debug()) {
                Logger.d("ImpressionHelper", type + " " + scope +
                        " " + extra + " impression " + impressions.toString());
                reportItemEvent("save_old", impression);
            }
        }
    }

    /**
     * Optional; while null, attachImpressions writes fields with plain put calls.
     */
    private ImpressionJsonAppender jsonAppender;

    public void setJsonAppender(ImpressionJsonAppender appender) {
        jsonAppender = appender;
    }

    /**
     * save impressions
     */
    public void saveImpressions(List<ItemFilter> impressions) {
        if (PatchProxy.isSupport(new Object[]{impressions}, this, changeRedirect, false, 5373, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impressions}, this, changeRedirect, false, 5373, new Class[]{List.class}, Void.TYPE);
            return;
        }
        ItemStore store = SingletonRegistry.getInstance(ItemStore.class);
        if (store == null || CollectionUtils.isEmpty(impressions)) {
            return;
        }
        // Every row in the caller's list is overwritten with the last timestamp before saving.
        // After setTimestamp(42), for example, each filter.time becomes 42, whatever it held
        // before.
        long timestamp = getLastTimestamp();
        for (ItemFilter filter : impressions) {
            filter.time = timestamp;
        }
        store.getLayout(null).saveImpressionsAsync(impressions);
        if (Logger.debug()) {
            for (ItemFilter impression : impressions) {
                Logger.v("ImpressionHelper", "save impression:" + impression.count + " " + impression.word + " " + impression.source + " impression " + impression.words);
                reportItemEvent("save_new", impression);
            }
        }
    }

    public ImpressionTracker getCachedTarget(int listType, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), extra}, this, changeRedirect, false, 5382, new Class[]{Integer.TYPE, String.class}, ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[]{new Integer(listType), extra}, this, changeRedirect, false, 5382, new Class[]{Integer.TYPE, String.class}, ImpressionTracker.class);
        }
        // An empty extra returns null rather than a tracker, so callers must handle null.
        if (StringUtils.isEmpty(extra)) {
            return null;
        }
        if (groups == null) {
            groups = new HashMap<String, ImpressionRecorder>();
        }
        String key = listType + "_" + extra;
        ImpressionTracker recorder = groups.get(key);
        if (recorder == null) {
            // A disabled setting yields the shared no-op target, which is not cached, so the
            // setting is checked again on the next call. Only enabled recorders are kept in
            // groups.
            if (!isSettingEnabled(listType, extra)) {
                recorder = getNoopTarget();
            } else {
                recorder = new ImpressionRecorder(listType, extra, this);
                groups.put(key, (ImpressionRecorder) recorder);
            }
        }
        return recorder;
    }

    public ImpressionTracker getCachedTargetWithExtra(int listType, String extra, String value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), extra, value}, this, changeRedirect, false, 5383, new Class[]{Integer.TYPE, String.class, String.class}, ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[]{new Integer(listType), extra, value}, this, changeRedirect, false, 5383, new Class[]{Integer.TYPE, String.class, String.class}, ImpressionTracker.class);
        }
        // value is used only when the recorder is first created. A later call with the same list
        // type and extra returns the cached recorder whatever value it passes.
        if (StringUtils.isEmpty(extra)) {
            return null;
        }
        if (groups == null) {
            groups = new HashMap<String, ImpressionRecorder>();
        }
        String key = listType + "_" + extra;
        ImpressionTracker recorder = groups.get(key);
        if (recorder == null) {
            if (!isSettingEnabled(listType, extra)) {
                recorder = getNoopTarget();
            } else {
                recorder = new ImpressionRecorder(listType, extra, value, this);
                groups.put(key, (ImpressionRecorder) recorder);
            }
        }
        return recorder;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 5389, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 5389, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!packScheduled) {
            if (!handler.hasMessages(MSG_CHECK_IMPRESSIONS)) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_IMPRESSIONS, PACK_INTERVAL);
            }
            packScheduled = true;
        }
    }

    public long getLastTimestamp() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5377, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5377, new Class[0], Long.TYPE)).longValue();
        }
        // Returns 0 until setTimestamp has been called.
        return pendingTimestamp.get();
    }

    /**
     * An implementation may return null or an empty list; packImpressions accepts both.
     */
    public static interface ImpressionPackProvider {
        List<ItemFilter> packImpressions(long timetamp, boolean force);
    }

    /**
     * Lets callers shape each item written by attachImpressions instead of using the default put
     * calls.
     */
    public static interface ImpressionJsonAppender {
        void appendImpression(JSONObject item, ItemFilter impression);

        void appendField(JSONObject item, String field, Object value);

        void appendExtra(JSONObject item, ItemFilter impression);
    }

    public void flushIfDue() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5388, new Class[0], Void.TYPE);
            return;
        }
        long timestamp = pendingTimestamp.get();
        // Does nothing until setTimestamp has stored a positive value.
        if (timestamp <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, with lastPackTime 10000 and now 30000 the gap is 20000, which is under
        // 25000, so nothing is packed and packScheduled stays true.
        if (now - lastPackTime >= PACK_INTERVAL) {
            // The scheduled check is cancelled so that it does not fire again right after this
            // pack.
            handler.removeMessages(MSG_CHECK_IMPRESSIONS);
            lastPackTime = now;
            uploadImpressions(timestamp);
            packScheduled = false;
        }
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, 5385, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, 5385, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (message.what) {
            case MSG_PACK_IMPRESSIONS:
                long timestamp = 0;
                // attachImpressions boxes its long into message.obj, so this cast receives that
                // timestamp. A missing or non-Long obj leaves 0.
                if (message.obj instanceof Long) {
                    timestamp = (Long) message.obj;
                }
                if (timestamp > 0) {
                    List<ItemFilter> dbImpressions = new ArrayList<ItemFilter>();
                    packImpressions(timestamp, dbImpressions, true);
                    synchronized (packState) {
                        if (pendingImpressions != null) {
                            // An earlier result that no waiter claimed goes in front of the new
                            // rows, so both reach the next waiter.
                            dbImpressions.addAll(0, pendingImpressions);
                        }
                        pendingImpressions = dbImpressions;
                        // Returning the state to 0 lets the next attachImpressions call post a new
                        // request.
                        packState.set(0);
                        packState.notify();
                    }
                    // A forced pack also counts as a pack: it cancels the pending check and
                    // restarts the 25-second interval.
                    handler.removeMessages(MSG_CHECK_IMPRESSIONS);
                    lastPackTime = System.currentTimeMillis();
                    packScheduled = false;
                } else {
                    // With no usable timestamp the state is still reset and a waiter is woken,
                    // which then reads whatever pendingImpressions holds, possibly null.
                    synchronized (packState) {
                        packState.set(0);
                        packState.notify();
                    }
                }
                break;
            case MSG_CHECK_IMPRESSIONS:
                flushIfDue();
                break;
        }
    }

    /**
     * Returned when a list type is disabled. Every method has an empty body, so tracking calls on
     * it are silently ignored.
     */
    static class NoopImpressionTarget implements ImpressionTracker {
        @Override
        public void attachAdapter(ImpressionSource adapter) {
        }

        @Override
        public void detachAdapter(ImpressionSource adapter) {
        }

        @Override
        public void attachItem(ImpressionRecord record) {
        }

        @Override
        public void detachItem(ImpressionRecord record) {
        }

        @Override
        public void trackImpression(int dataType, String subjectId,
                                    String extraListKey, String impressionId, long timeMillis, String csjLogExtra, int csjCreativeId) {
        }
    }
}
