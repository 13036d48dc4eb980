/*
 * Turns load-more results into cached detail items and fans the outcome out to registered
 * listeners. Results arrive either as AnalyticsLogger events, which LoadMoreCallback routes to
 * handleLoadMoreResult or handleProfileResult once register has run, or directly through
 * dispatchVideoList. Each path builds DetailItems linked to the shared VideoInfo, wraps them in
 * MediaItems, stores the batch in DetailCache and then calls onFeedLoaded on every FeedCallback,
 * or onError when input is missing or cannot be parsed. Location events take a separate route:
 * LocationCallback reads locationListeners directly, which is why that list is package-visible.
 */
package com.ss.android.ugc.detail.analytics;

import android.content.Context;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.common.model.StateBuilder;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.cache.model.ItemList;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.loader.DataCallback;
import com.ss.android.ugc.detail.detail.loader.FeedCallback;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.VideoInfo;
import com.ss.android.ugc.detail.detail.model.ugc.ProfileVideoModel;
import com.ss.android.ugc.detail.detail.ui.DetailState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoadMoreDispatcher {

    public static ChangeQuickRedirect quickRedirect;
    final static String TAG = LoadMoreDispatcher.class.getSimpleName();

    private final DetailState detailHost;
    private VideoInfo dataModel;
    /**
     * Every batch outcome goes to each listener here; additions skip null and duplicates.
     */
    private ListenerList<FeedCallback> loadMoreListeners = new ListenerList<>();
    /**
     * Package-private so LocationCallback can iterate it when a location event arrives.
     */
    ListenerList<DataCallback> locationListeners = new ListenerList<>();
    private WeakReference<Context> contextRef;

    /**
     * Single instances are kept so unregister removes exactly the objects register added.
     */
    private EventListener loadMoreCallback = new LoadMoreCallback(this);
    private EventListener locationCallback = new LocationCallback(this);


    public LoadMoreDispatcher(Context context, DetailState host, VideoInfo model) {
        // The context is held weakly so this dispatcher does not keep it alive; every DetailItem
        // built below is linked to the model via setVideoInfo.
        contextRef = new WeakReference<>(context);
        this.detailHost = host;
        this.dataModel = model;
    }

    /**
     * Handles a StateBuilder whose tags hold one JSON string per video. The batch is processed
     * only when the tags are an ArrayList and isSelected is false; otherwise every listener gets
     * onError with a null exception. The incoming isEnabled, isLocked and isHidden flags are
     * forwarded unchanged to each callback.
     */
    void handleLoadMoreResult(StateBuilder data) {
        // When a Robust patch is present for this method, the call is handed to it and the body
        // below is skipped; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 22019, new Class[]{StateBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 22019, new Class[]{StateBuilder.class}, Void.TYPE);
            return;
        }
        if (data.getTags() instanceof ArrayList && !data.isSelected()) {
            List<String> infoList = data.getTags();
            // An empty tag list is not an error: listeners get onFeedLoaded with a null list and
            // the cache is left untouched.
            if (!infoList.isEmpty()) {
                ItemList itemList = new ItemList();
                List<MediaItem> mediaItems = new ArrayList<MediaItem>();
                for (int i = 0; i < infoList.size(); i++) {
                    String info = infoList.get(i);
                    UGCVideoEntity entity = new UGCVideoEntity();
                    try {
                        entity.extractFields(new JSONObject(info));
                        // Entries whose parsed entity has no raw_data are skipped silently, so
                        // three tags may yield fewer than three items.
                        if (entity.raw_data != null) {
                            DetailItem item = new DetailItem();
                            item.updateFromEntity(DetailHelper.isEnabled(), entity);
                            item.setVideoInfo(dataModel);
                            MediaItem mediaItem = new MediaItem();
                            mediaItem.setType(3);
                            mediaItem.setData(item);
                            mediaItems.add(mediaItem);
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG, "transStr2MediaList error");
                        for (FeedCallback callback : loadMoreListeners) {
                            callback.onError(new Exception("parse model error"), data.isEnabled(),
                                    data.isLocked(), data.isHidden());
                        }
                        return;
                    }
                }
                itemList.setItems(mediaItems);
                // The batch is stored twice, as an ItemList and as a media list, both with
                // detailHost.getMaxCount() as first argument; listeners are told only after both
                // calls return.
                DetailCache.getInstance().addItemList(detailHost.getMaxCount(), itemList, false);
                DetailCache.getInstance().putMediaList(detailHost.getMaxCount(), itemList.getItems(), false);
                for (FeedCallback callback : loadMoreListeners) {
                    // Listeners receive what DetailItemCache.extractDetailItems derives from the
                    // cached MediaItems, with true as the second argument on every success path in
                    // this class.
                    callback.onFeedLoaded(DetailItemCache.getInstance().extractDetailItems(itemList.getItems()),
                            true, data.isEnabled(), data.isLocked(), data.isHidden());
                }
            } else {
                for (FeedCallback callback : loadMoreListeners) {
                    callback.onFeedLoaded(null, true, data.isEnabled(), data.isLocked(), data.isHidden());
                }
            }
        } else {
            for (FeedCallback callback : loadMoreListeners) {
                callback.onError(null, data.isEnabled(), data.isLocked(), data.isHidden());
            }
        }
    }

    /**
     * Handles a profile load-more result whose first tag is a ProfileVideoModel JSON string.
     * Success needs message equal to "success"; has_more then becomes the third callback argument
     * and the last two are false, while later failures report data.isEnabled() with false, false.
     */
    void handleProfileResult(StateBuilder data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 22021, new Class[]{StateBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 22021, new Class[]{StateBuilder.class}, Void.TYPE);
            return;
        }

        // Callers must supply at least one tag; only the first is read.
        String extraData = data.getTags().get(0);
        // An empty payload fails early with all three flags from the incoming data, unlike the
        // failures further down.
        if (StringUtils.isEmpty(extraData)) {
            for (FeedCallback callback : loadMoreListeners) {
                callback.onError(new Exception("load more error"), data.isEnabled(), data.isLocked(), data.isHidden());
            }
            return;
        }

        try {
            ProfileVideoModel model = JsonParser.getInstance().fromJson(extraData, ProfileVideoModel.class);
            if (model != null && "success".equals(model.message)) {
                // A successful response with null or empty data still counts as loaded: listeners
                // get a null list plus has_more, and nothing is cached.
                if (model.data != null && model.data.size() != 0) {
                    ItemList itemList = new ItemList();
                    List<MediaItem> mediaItems = new ArrayList<MediaItem>();
                    for (int i = 0; i < model.data.size(); i++) {
                        ProfileVideoModel.CellData cellData = model.data.get(i);
                        // Null cells and cells without raw_data are skipped; if every cell is
                        // skipped, an empty ItemList is still cached and delivered.
                        if (cellData != null && cellData.raw_data != null) {
                            UGCVideoEntity.UGCVideo ugcVideo = cellData.raw_data;
                            // Profile cells arrive already parsed, so the entity is rebuilt from
                            // the cell's group_id and raw_data instead of from JSON.
                            UGCVideoEntity entity = new UGCVideoEntity(ugcVideo.group_id);
                            entity.raw_data = ugcVideo;
                            DetailItem item = new DetailItem();
                            item.updateFromEntity(DetailHelper.isEnabled(), entity);
                            item.setVideoInfo(dataModel);
                            MediaItem mediaItem = new MediaItem();
                            mediaItem.setType(3);
                            mediaItem.setData(item);
                            mediaItems.add(mediaItem);
                        }
                    }
                    itemList.setItems(mediaItems);
                    DetailCache.getInstance().addItemList(detailHost.getMaxCount(), itemList, false);
                    DetailCache.getInstance().putMediaList(detailHost.getMaxCount(), itemList.getItems(), false);
                    for (FeedCallback callback : loadMoreListeners) {
                        callback.onFeedLoaded(DetailItemCache.getInstance().extractDetailItems(itemList.getItems()),
                                true, model.has_more, false, false);
                    }
                } else {
                    for (FeedCallback callback : loadMoreListeners) {
                        callback.onFeedLoaded(null, true, model.has_more, false, false);
                    }
                }
            } else {
                // Any other message, or a null model, is reported as a load-more error.
                for (FeedCallback callback : loadMoreListeners) {
                    callback.onError(new Exception("load more error"), data.isEnabled(), false, false);
                }
            }
        } catch (Throwable t) {
            // Catching Throwable means JSON parse failures, errors while building items and errors
            // thrown by listeners all end in onError.
            for (FeedCallback callback : loadMoreListeners) {
                callback.onError(new Exception("load more error"), data.isEnabled(), false, false);
            }
        }
    }

    /**
     * Subscribes both callbacks to AnalyticsLogger; no event-driven result reaches the listeners
     * before this runs, and unregister removes the same pair.
     */
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22017, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22017, new Class[0], Void.TYPE);
            return;
        }
        AnalyticsLogger.addCallback(BaseAppData.shortVideoTransinfoInType, loadMoreCallback);
        AnalyticsLogger.addCallback(BaseAppData.shortVideoLocationType, locationCallback);
    }

    public void addLocationListener(DataCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, 22013, new Class[]{DataCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, 22013, new Class[]{DataCallback.class}, Void.TYPE);
            return;
        }
        // Null and already-present callbacks are ignored, so adding one twice still yields one
        // notification per event.
        if (callback == null || locationListeners.contains(callback)) return;
        locationListeners.add(callback);
    }

    public void addLoadMoreListener(FeedCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, 22015, new Class[]{FeedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, 22015, new Class[]{FeedCallback.class}, Void.TYPE);
            return;
        }
        // Same null and duplicate rule as for location listeners.
        if (callback == null || loadMoreListeners.contains(callback)) return;
        loadMoreListeners.add(callback);
    }

    /**
     * Entry point for entities the caller has already parsed; it fills the cache the same way as
     * the event path but skips JSON. The selected flag becomes the third callback argument, and
     * the last two are always false.
     */
    public void dispatchVideoList(List<UGCVideoEntity> infoList, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{infoList, new Byte(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22020, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoList, new Byte(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22020, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null list is an error with a null exception, while an empty list is a successful load
        // with a null item list.
        if (infoList == null) {
            for (FeedCallback callback : loadMoreListeners) {
                callback.onError(null, selected, false, false);
            }
            return;
        }
        if (!infoList.isEmpty()) {
            ItemList itemList = new ItemList();
            List<MediaItem> mediaItems = new ArrayList<MediaItem>();
            for (int i = 0; i < infoList.size(); i++) {
                UGCVideoEntity entity = infoList.get(i);
                try {
                    // Null entities and those without raw_data are skipped rather than failing the
                    // batch.
                    if (entity != null && entity.raw_data != null) {
                        DetailItem item = new DetailItem();
                        item.updateFromEntity(DetailHelper.isEnabled(), entity);
                        item.setVideoInfo(dataModel);
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setType(3);
                        mediaItem.setData(item);
                        mediaItems.add(mediaItem);
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, "transStr2MediaList error");
                    for (FeedCallback callback : loadMoreListeners) {
                        callback.onError(new Exception("parse model error")
                                , selected, false, false);
                    }
                    return;
                }
            }
            itemList.setItems(mediaItems);
            DetailCache.getInstance().addItemList(detailHost.getMaxCount(), itemList, false);
            DetailCache.getInstance().putMediaList(detailHost.getMaxCount(), itemList.getItems(), false);
            for (FeedCallback callback : loadMoreListeners) {
                callback.onFeedLoaded(DetailItemCache.getInstance().extractDetailItems(itemList.getItems()), true, selected, false, false);
            }
        } else {
            for (FeedCallback callback : loadMoreListeners) {
                callback.onFeedLoaded(null, true, selected, false, false);
            }
        }
    }

    /**
     * After this, events from AnalyticsLogger no longer reach either listener list; listeners
     * themselves stay registered here.
     */
    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22018, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22018, new Class[0], Void.TYPE);
            return;
        }
        AnalyticsLogger.removeCallback(BaseAppData.shortVideoTransinfoInType, loadMoreCallback);
        AnalyticsLogger.removeCallback(BaseAppData.shortVideoLocationType, locationCallback);
    }

    public void removeLocationListener(DataCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, 22014, new Class[]{DataCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, 22014, new Class[]{DataCallback.class}, Void.TYPE);
            return;
        }
        // Removal happens only when the callback is present, so removing one that was never added
        // does nothing.
        if (locationListeners.contains(callback)) {
            locationListeners.remove(callback);
        }
    }

    public void removeLoadMoreListener(FeedCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, 22016, new Class[]{FeedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, 22016, new Class[]{FeedCallback.class}, Void.TYPE);
            return;
        }
        if (loadMoreListeners.contains(callback)) {
            loadMoreListeners.remove(callback);
        }
    }

}
