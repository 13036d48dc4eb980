/*
 * Keeps, per group key, the impression configs that have been shown and one ImpressionTracker per
 * config, and turns their recorded view time into JSON that a subclass wraps as T. addImpression
 * builds or reuses a tracker for a config, hands it to the view container, and files the config
 * under its group both in the groupItems list and in a size-limited LruCacheSet in groupTrackers.
 * getImpressions and pollImpressions both go through collectImpressions and collectGroup; polling
 * also resets each record and drops configs whose tracker is not ready and that are not in the
 * group's recent set. notifyResume and notifyPause fan out to every container still weakly held
 * and then to the watcher trackers, and clearAll empties every map.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is whatever createGroupResult builds from one group's JSON array; groups that yield null are
 * left out of the returned lists.
 */
public abstract class ImpressionManager<T> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 分组item
     */
    private Map<ImpressionItem, List<ImpressionConfig>> groupItems = new HashMap();
    /**
     * 分组track配置，软性限制追踪数目
     */
    private Map<ImpressionItem, LruCacheSet<ImpressionConfig>> groupTrackers = new HashMap();
    private Map<String, ImpressionItem> groupsById;
    private WeakValueCache<String, ImpressionConfig> lruCache;
    /**
     * track状态
     */
    private Map<ImpressionConfig, ImpressionTracker> itemStates = new HashMap();
    /**
     * 监听
     */
    WeakHashMap<ImpressionContainer, Object> viewListeners = new WeakHashMap<>();
    /**
     * item 额外消息
     */
    private WeakHashMap<ImpressionConfig, JSONObject> itemExtras = new WeakHashMap();

    private static final Object LOCK = new Object();
    /**
     * impression watcher holders
     */
    private HashMap<ImpressionTracker, Object> impressionWatchers;
    /**
     * track列表的容量
     */
    private int trackerCapacity;
    /**
     * bindAdapter and bindRecyclerView register these two observers and fire onChanged on them
     * once; both observers are given this manager.
     */
    private DataSetObserver dataSetObserver = new ImpressionDataSetObserver(this);
    private android.support.v7.widget.RecyclerView.AdapterDataObserver adapterDataObserver = new ImpressionRecyclerObserver(this);

    /**
     * Marks the monitorType argument; it declares no allowed values, so any int passes through to
     * the tracker builder.
     */
    public @interface MonitorLevel {}

    /**
     * 初始化
     *
     * @param trackCapacity track容量
     */
    public ImpressionManager(final int trackCapacity) {
        // Each group's LruCacheSet is created with this capacity, so it limits how many configs
        // per group are shielded from removal during a poll, not how many configs groupItems can
        // hold.
        this.trackerCapacity = trackCapacity;
    }

    /**
     * Groups keyed "__impression_default_group__" are skipped entirely, so their records and
     * configs are neither reported nor reset here. Only groups with at least one collected entry
     * reach createGroupResult, and the list follows HashMap key order, which is not stable between
     * calls.
     */
    private List<T> collectImpressions(boolean clean) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clean ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 92, new Class[]{Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Byte(clean ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 92, new Class[]{Boolean.TYPE}, List.class);
        }
        List<T> list = new ArrayList();
        for (ImpressionItem groupItem : groupItems.keySet()) {
            if (!"__impression_default_group__".equals(groupItem.getKey())) {
                JSONArray impressions = collectGroup(groupItem, clean);
                if (impressions.length() > 0) {
                    T groupResult = createGroupResult(groupItem, impressions);
                    if (groupResult != null) {
                        list.add(groupResult);
                    }
                }
            }
        }
        return list;
    }

    /**
     * get visibility items
     *
     * @param group item key
     * @param clean 是否清理，如果是，则记录被清除，如果不是，则记录线面继续执行
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private JSONArray collectGroup(final ImpressionItem group, boolean clean) {
        // Each entry carries "id", "type", "time" in seconds, "duration" and optionally
        // "max_duration", plus extras. When clean is false nothing is changed, so only reading
        // happens.
        if (PatchProxy.isSupport(new Object[]{group, new Byte(clean ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 93, new Class[]{ImpressionItem.class, Boolean.TYPE}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{group, new Byte(clean ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 93, new Class[]{ImpressionItem.class, Boolean.TYPE}, JSONArray.class);
        }
        JSONArray array = new JSONArray();
        List<ImpressionConfig> configs = groupItems.get(group);
        if (configs != null) {
            LruCacheSet trackers = null;
            //cleaning模式，收集visibility之前的snapshots
            Map<ImpressionConfig, Object> trackerMap = null;
            // The snapshot is taken once before the loop; a config counts as still tracked only if
            // it is in the group's LRU set at this moment.
            if (clean && (trackers = groupTrackers.get(group)) != null) {
                trackerMap = trackers.snapshot();
            }

            // Both clocks are read once, so every entry in this array is converted against the
            // same pair; record.startTime is compared with elapsedRealtime, so it is on that
            // clock.
            final long monotonicTime = SystemClock.elapsedRealtime();
            long currentTime = System.currentTimeMillis();

            final Iterator<ImpressionConfig> iterable = configs.iterator();

            while (iterable.hasNext()) {
                ImpressionConfig configItem = iterable.next();
                // Several groups can hold the same config while sharing one itemStates entry;
                // after another group's poll removes that entry, this lookup is null and the
                // config is skipped here.
                ImpressionTracker impressionTracker = itemStates.get(configItem);
                if (impressionTracker == null) {
                    continue;
                }

                ImpressionTracker.ImpressionRecord record = impressionTracker.getRecord();
                // A tracker can exist without a record; such configs are skipped untouched, even
                // when clean is true.
                if (record == null) {
                    continue;
                }

                // Only configs with a non-empty item id whose tracker is blocked are reported;
                // every other config is still reset and possibly dropped when clean is true.
                if (!TextUtils.isEmpty(configItem.getItemId()) && impressionTracker.isBlocked()) {
                    // A record needs both a positive start time and some accumulated duration to
                    // be reported; otherwise the else-branch below only resets it in clean mode.
                    if (record.startTime > 0L && record.totalDuration > 0L) {
                        JSONObject object = new JSONObject();

                        try {
                            object.put("id", configItem.getItemId());
                            object.put("type", configItem.getMonitorLevel());
                            // 计算时间搓精度为秒.
                            final long time = monotonicTime > record.startTime ? currentTime - (monotonicTime - record.startTime) : currentTime;
                            object.put("time", time / 1000);
                            final long duration = record.totalDuration;
                            final long maxDuration = record.latestTime;
                            // duration is already known to be positive here. max_duration is
                            // written only when latestTime is positive and differs, e.g.
                            // totalDuration 3000 and latestTime 1200 puts both keys.
                            if (duration > 0L) {
                                object.put("duration", duration);
                            }
                            if (maxDuration > 0L && duration != maxDuration) {
                                object.put("max_duration", maxDuration);
                            }

                            // Config extras are copied first and itemExtras second, so a key
                            // present in both ends with the itemExtras value, and either set can
                            // overwrite id, type, time or duration.
                            JSONObject tempObject = configItem.getExtra();
                            if (tempObject != null) {
                                Iterator<String> extras = tempObject.keys();
                                while (extras.hasNext()) {
                                    String key = extras.next();
                                    object.put(key, tempObject.opt(key));
                                }
                            }

                            tempObject = itemExtras.get(configItem);
                            if (tempObject != null) {
                                Iterator<String> first = tempObject.keys();
                                while (first.hasNext()) {
                                    String key = first.next();
                                    object.put(key, tempObject.opt(key));
                                }
                            }
                        } catch (JSONException e) {
                            // A JSONException only stops the remaining puts; the partly filled
                            // object is still added to the array below.
                            e.printStackTrace();
                        }

                        // 合法item，则收集.
                        array.put(object);
                        // After reporting, the record is reset so the next poll counts from zero.
                        // The config leaves itemStates, and through the iterator the group list,
                        // only when its tracker is not ready and it is absent from the snapshot;
                        // removing through iterable is needed because removing from configs
                        // directly would break this loop with ConcurrentModificationException.
                        if (clean) {
                            impressionTracker.clearRecord();
                            //不再追踪且不在快照中，从liststate中remove掉不再追踪的item
                            if (!impressionTracker.isReady() && (trackerMap == null || !trackerMap.containsKey(configItem))) {
                                itemStates.remove(configItem);
                                //从类全文件中保存中去除
                                iterable.remove();
                            }
                        }
                    } else if (clean) {
                        // Same reset and removal rule for a blocked config with an id whose record
                        // has no start time or no duration yet.
                        impressionTracker.clearRecord();
                        //不再追踪且不在快照中，从liststate中remove掉不再追踪的item
                        if (!impressionTracker.isReady() && (trackerMap == null || !trackerMap.containsKey(configItem))) {
                            itemStates.remove(configItem);
                            iterable.remove();
                        }
                    }
                } else if (clean) {
                    // Configs without an id, or with an unblocked tracker, are never reported but
                    // are reset and removed under the same rule.
                    impressionTracker.clearRecord();
                    if (!impressionTracker.isReady() && (trackerMap == null || !trackerMap.containsKey(configItem))) {
                        itemStates.remove(configItem);
                        iterable.remove();
                    }
                }
            }
        }

        return array;
    }

    /**
     * create result from impression group results.
     */
    public abstract T createGroupResult(ImpressionItem group, JSONArray impressions);

    /**
     * get current visibility items
     */
    public List<T> getImpressions() {
        // Leaves records and configs in place, unlike pollImpressions, so it can be called any
        // number of times without losing data.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 90, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 90, new Class[0], List.class);
        }
        return collectImpressions(false);
    }

    public void bindRecyclerView(final android.support.v7.widget.RecyclerView.Adapter recyclerAdapter) {
        // registerAdapterDataObserver throws IllegalStateException when this observer is already
        // registered; the exception is swallowed, and in that case the manual onChanged below is
        // skipped as well. Otherwise onChanged runs once right away, before the adapter reports
        // any change.
        if (PatchProxy.isSupport(new Object[]{recyclerAdapter}, this, quickRedirect, false, 97, new Class[]{android.support.v7.widget.RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerAdapter}, this, quickRedirect, false, 97, new Class[]{android.support.v7.widget.RecyclerView.Adapter.class}, Void.TYPE);
            return;
        }
        try {
            recyclerAdapter.registerAdapterDataObserver(adapterDataObserver);
            // init manager
            adapterDataObserver.onChanged();
        } catch (IllegalStateException e) {

        }
    }

    public void bindAdapter(final Adapter adapter) {
        // Same pattern as bindRecyclerView: a second bind of the same observer throws
        // IllegalStateException from registerDataSetObserver, which is ignored, and the immediate
        // onChanged is then not fired.
        if (PatchProxy.isSupport(new Object[]{adapter}, this, quickRedirect, false, 95, new Class[]{Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, quickRedirect, false, 95, new Class[]{Adapter.class}, Void.TYPE);
            return;
        }
        try {
            adapter.registerDataSetObserver(dataSetObserver);
            // init manager
            dataSetObserver.onChanged();
        } catch (IllegalStateException e) {

        }
    }

    public void addImpression(@NonNull final ImpressionItem impressionKey, @NonNull final ImpressionConfig impressionEntity, @NonNull final ImpressionContainer impressionContainer) {
        // Registers the item as blocked, with no callbacks and monitor level 0.
        if (PatchProxy.isSupport(new Object[]{impressionKey, impressionEntity, impressionContainer}, this, quickRedirect, false, 99, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impressionKey, impressionEntity, impressionContainer}, this, quickRedirect, false, 99, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class}, Void.TYPE);
            return;
        }
        this.addImpression(impressionKey, impressionEntity, impressionContainer, (ImpressionCallback) null, (VisibilityCallback) null, true);
    }

    /**
     * add an impression item.
     *
     * @param impressionKey       分组Id
     * @param impressionEntity    item
     * @param impressionContainer 容器
     * @param callback            状态监听
     * @param blocked             是否阻塞
     */
    public void addImpression(@NonNull final ImpressionItem impressionKey, @NonNull final ImpressionConfig impressionEntity, @NonNull final ImpressionContainer impressionContainer, @Nullable final ImpressionCallback callback, @Nullable final VisibilityCallback visibilityCallback, final boolean blocked) {
        // Uses monitor level 0; only blocked trackers are reported by collectGroup.
        if (PatchProxy.isSupport(new Object[]{impressionKey, impressionEntity, impressionContainer, callback, visibilityCallback, new Byte(blocked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 109, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class, ImpressionCallback.class, VisibilityCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impressionKey, impressionEntity, impressionContainer, callback, visibilityCallback, new Byte(blocked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 109, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class, ImpressionCallback.class, VisibilityCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.addImpression(impressionKey, impressionEntity, impressionContainer, callback, visibilityCallback, blocked, 0);
    }

    /**
     * add an impression item.
     *
     * @param impressionKey       分组Id
     * @param impressionEntity    item
     * @param impressionContainer 容器
     * @param callback            状态监听
     * @param visibilityCallback  可见性监听
     * @param blocked             是否阻塞
     * @param monitorType         追踪类别 {@link ImpressionManager.MonitorLevel}
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addImpression(@NonNull final ImpressionItem impressionKey, @NonNull final ImpressionConfig impressionEntity, @NonNull final ImpressionContainer impressionContainer, @Nullable final ImpressionCallback callback, @Nullable final VisibilityCallback visibilityCallback, final boolean blocked, @MonitorLevel final int monitorType) {
        if (PatchProxy.isSupport(new Object[]{impressionKey, impressionEntity, impressionContainer, callback, visibilityCallback, new Byte(blocked ? (byte) 1 : (byte) 0), new Integer(monitorType)}, this, quickRedirect, false, 110, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class, ImpressionCallback.class, VisibilityCallback.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impressionKey, impressionEntity, impressionContainer, callback, visibilityCallback, new Byte(blocked ? (byte) 1 : (byte) 0), new Integer(monitorType)}, this, quickRedirect, false, 110, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class, ImpressionCallback.class, VisibilityCallback.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Despite the @NonNull marks, a null argument makes the whole call do nothing.
        if (impressionKey != null && impressionEntity != null && impressionContainer != null) {
            // Trackers are keyed by the config itself, so ImpressionConfig equality decides reuse.
            // An existing tracker keeps its duration, delay, ratio, level and blocked settings;
            // only its two listeners are replaced, and null arguments clear them.
            ImpressionTracker impressionTracker = itemStates.get(impressionEntity);
            if (impressionTracker == null) {
                // item创建
                impressionTracker = new ImpressionTracker.ImpressionTrackerBuilder()
                        .setMinDuration(impressionEntity.getMinDuration())
                        .setDelay(impressionEntity.getDelay())
                        .setAreaRatio(impressionEntity.getAreaRatio())
                        .setMonitorLevel(monitorType)
                        .setBlocked(blocked)
                        .setItemListener(callback)
                        .setVisibilityListener(visibilityCallback)
                        .build();
                itemStates.put(impressionEntity, impressionTracker);
            } else {
                impressionTracker.setItemListener(callback);
                impressionTracker.setVisibilityListener(visibilityCallback);
            }

            // tracker监听设置
            impressionContainer.setTracker(impressionTracker);
            // 存储容器，以便后续事件传递
            if (!viewListeners.containsKey(impressionContainer)) {
                // Containers are weak keys with null values, so a container the UI no longer
                // references drops out of notifyResume, notifyPause and markContainersPending
                // without an explicit remove.
                viewListeners.put(impressionContainer, null);
            }

            // 存储分组impressions
            List<ImpressionConfig> items = groupItems.get(impressionKey);
            if (items == null) {
                items = new ArrayList();
                groupItems.put(impressionKey, items);
            }

            // contains uses equals, so each config is filed once per group, and list order is
            // first-add order, which is the order collectGroup reports in.
            if (!items.contains(impressionEntity)) {
                items.add(impressionEntity);
            }

            // 存储分组item
            LruCacheSet<ImpressionConfig> trackers = groupTrackers.get(impressionKey);
            if (trackers == null) {
                trackers = new LruCacheSet(trackerCapacity);
                groupTrackers.put(impressionKey, trackers);
            }

            // Added on every call, not only for new configs, so the group's LruCacheSet sees each
            // use of the config.
            trackers.add(impressionEntity);
        }

    }

    /**
     * 上面poll之前收集impressions，并且重置
     *
     * @return 可见集合.
     */
    public List<T> pollImpressions() {
        // Each reported record is reset, so a poll right after another returns only what was
        // recorded in between; configs no longer tracked are removed as a side effect.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 91, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 91, new Class[0], List.class);
        }
        return collectImpressions(true);
    }

    /**
     * 通知tracker页面活着（前台显示）
     */
    public void notifyResume() {
        // Containers resume first and then startAll starts the watcher trackers; notifyPause keeps
        // the same order with pause and stopAll.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 118, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 118, new Class[0], Void.TYPE);
            return;
        }
        Iterator iterator = viewListeners.keySet().iterator();
        while (iterator.hasNext()) {
            ImpressionContainer next = (ImpressionContainer) iterator.next();
            next.resume();
        }
        startAll();

    }

    /**
     * 通知tracker页面死了（后台显示）
     */
    public void notifyPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 119, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 119, new Class[0], Void.TYPE);
            return;
        }
        Iterator iterator = viewListeners.keySet().iterator();
        while (iterator.hasNext()) {
            ImpressionContainer next = (ImpressionContainer) iterator.next();
            next.pause();
        }

        stopAll();
    }

    /**
     * Only marks the containers still held in viewListeners; trackers and records are not touched.
     */
    void markContainersPending() {
        for (ImpressionContainer container : viewListeners.keySet()) {
            container.markPending();
        }
    }

    public void startAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 120, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 120, new Class[0], Void.TYPE);
            return;
        }
        // With impressionWatchers null or empty, startAll and stopAll do nothing.
        if (impressionWatchers != null && !impressionWatchers.isEmpty()) {
            Iterator iterator = impressionWatchers.keySet().iterator();
            while (iterator.hasNext()) {
                ImpressionTracker next = (ImpressionTracker) iterator.next();
                next.start();
            }
        }
    }

    public void stopAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 121, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 121, new Class[0], Void.TYPE);
            return;
        }
        if (impressionWatchers != null && !impressionWatchers.isEmpty()) {
            Iterator iterator = impressionWatchers.keySet().iterator();
            while (iterator.hasNext()) {
                ImpressionTracker next = (ImpressionTracker) iterator.next();
                next.stop();
            }
        }
    }

    /**
     * clear all history
     */
    public void clearAll() {
        // Drops every group, tracker and container reference without stopping or notifying them;
        // containers keep the tracker set on them and bound adapters keep their observers, and the
        // next poll returns an empty list until addImpression runs again.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 122, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 122, new Class[0], Void.TYPE);
            return;
        }

        groupItems.clear();
        groupTrackers.clear();
        itemStates.clear();
        viewListeners.clear();
        itemExtras.clear();
        if (impressionWatchers != null) {
            impressionWatchers.clear();
        }
        if (groupsById != null) {
            groupsById.clear();
        }
        if (lruCache != null) {
            lruCache.clear();
        }
    }

}
