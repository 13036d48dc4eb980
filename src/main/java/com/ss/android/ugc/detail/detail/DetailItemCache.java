/*
 * Reads and updates cached video detail data through one shared instance created on the first
 * getInstance call. Most methods go through DetailCache, where each entry is a MediaItem found by
 * two long keys. Entries of type 3 carry a DetailItem, and the stats methods edit that item's
 * ActionStats in place, creating it when absent. A separate map from group id to VideoSize serves
 * getCachedTitle and getCachedEntry.
 */
package com.ss.android.ugc.detail.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.model.VideoSize;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.model.ActionStats;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.VideoCounters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频详情数据的缓存读写入口。
 */
public class DetailItemCache {
    private static DetailItemCache instance;
    /**
     * Keyed by group id; lookups autobox the long argument, and a missing key yields null.
     */
    private Map<Long, VideoSize> cachedEntries;
    private boolean autoPlayed;
    public static ChangeQuickRedirect changeQuickRedirect;

    private DetailItemCache() {
        this.autoPlayed = false;
        this.cachedEntries = new HashMap();
    }

    public static DetailItemCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, 20893, new Class[0], DetailItemCache.class)) {
            return (DetailItemCache) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, 20893, new Class[0], DetailItemCache.class);
        } else {
            // Created lazily on the first call; every later call returns the same object.
            if (instance == null) {
                instance = new DetailItemCache();
            }

            return instance;
        }
    }

    public String getCachedTitle(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 20896, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 20896, new Class[]{Long.TYPE}, String.class);
        } else {
            VideoSize entry = this.cachedEntries.get(groupId);
            // Returns null when the group id has no entry.
            return entry == null ? null : entry.title;
        }
    }

    /**
     * Returns null for a null list; otherwise returns a new list, possibly empty, of the
     * DetailItems held by type 3 entries in input order. For example, types [3, 1, 3] with data A,
     * B, C give [A, C].
     */
    public List<DetailItem> extractDetailItems(List<MediaItem> mediaItems) {
        if (PatchProxy.isSupport(new Object[]{mediaItems}, this, changeQuickRedirect, false, 20894, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{mediaItems}, this, changeQuickRedirect, false, 20894, new Class[]{List.class}, List.class);
        } else if (mediaItems == null) {
            return null;
        } else {
            ArrayList result = new ArrayList();
            Iterator iterator = mediaItems.iterator();

            while (iterator.hasNext()) {
                MediaItem mediaItem = (MediaItem) iterator.next();
                // Only type 3 entries are taken, and the cast to DetailItem relies on them
                // carrying one.
                if (mediaItem.getType() == 3) {
                    result.add((DetailItem) mediaItem.getData());
                }
            }
            return result;
        }
    }

    public DetailItem getDetailItem(long itemId, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), new Long(adId)}, this, changeQuickRedirect, false, 20899, new Class[]{Long.TYPE, Long.TYPE}, DetailItem.class)) {
            return (DetailItem) PatchProxy.accessDispatch(new Object[]{new Long(itemId), new Long(adId)}, this, changeQuickRedirect, false, 20899, new Class[]{Long.TYPE, Long.TYPE}, DetailItem.class);
        } else {
            // Returns null when DetailCache has no entry for the two keys.
            MediaItem ret = DetailCache.getInstance().getMediaItem(itemId, adId);
            return ret != null ? (DetailItem) ret.getData() : null;
        }
    }

    public VideoSize getCachedEntry(long groupId) {
        return PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 20897, new Class[]{Long.TYPE}, VideoSize.class) ? (VideoSize) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 20897, new Class[]{Long.TYPE}, VideoSize.class) : this.cachedEntries.get(groupId);
    }

    /**
     * Returns the MediaItem's label, not anything read from the DetailItem, or null when no entry
     * exists.
     */
    public String getDetailTitle(long itemId, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), new Long(adId)}, this, changeQuickRedirect, false, 20900, new Class[]{Long.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(itemId), new Long(adId)}, this, changeQuickRedirect, false, 20900, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        } else {
            MediaItem ret = DetailCache.getInstance().getMediaItem(itemId, adId);
            return ret != null ? ret.getLabel() : null;
        }
    }

    /**
     * A null item is ignored. If an entry already exists for adId and the item's id, the new
     * values are copied into the cached DetailItem, so holders of that object see them. Otherwise
     * the item is wrapped in a new type 3 MediaItem and stored.
     */
    public void putDetailItem(long adId, DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId), item}, this, changeQuickRedirect, false, 20901, new Class[]{Long.TYPE, DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId), item}, this, changeQuickRedirect, false, 20901, new Class[]{Long.TYPE, DetailItem.class}, Void.TYPE);
        } else {
            if (item != null) {
                MediaItem ret = DetailCache.getInstance().getMediaItem(adId, item.getId());
                if (ret != null) {
                    DetailItem oldItem = (DetailItem) ret.getData();
                    oldItem.copyFrom(item);
                } else {
                    MediaItem newItem = new MediaItem();
                    newItem.setType(3);
                    newItem.setData(item);
                    DetailCache.getInstance().putMediaItem(adId, item.getId(), newItem);
                }
            }

        }
    }

    /**
     * Merges in both directions with the cached item, looked up by adId and
     * counters.getCreateTime(). Play and share counts flow from counters into the cached stats,
     * while the user's digg flag and digg count flow back from the cached item into counters. Null
     * counters, a missing entry or null data leave both sides unchanged.
     */
    public void syncCommentStats(long adId, VideoCounters counters) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId), counters}, this, changeQuickRedirect, false, 20902, new Class[]{Long.TYPE, VideoCounters.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId), counters}, this, changeQuickRedirect, false, 20902, new Class[]{Long.TYPE, VideoCounters.class}, Void.TYPE);
        } else {
            if (counters != null) {
                MediaItem ret = DetailCache.getInstance().getMediaItem(adId, counters.getCreateTime());
                if (ret != null) {
                    DetailItem oldItem = (DetailItem) ret.getData();
                    if (oldItem != null) {
                        ActionStats stats = oldItem.getStats();
                        // Creates stats on demand so the counts below always have a target on the
                        // cached item.
                        if (stats == null) {
                            stats = new ActionStats();
                            oldItem.setStats(stats);
                        }
                        stats.setPlayCount(counters.getPlayCount());
                        stats.setShareCount(counters.getShareCount());
                        // The direction reverses here: the cached like flag and digg count
                        // overwrite those in counters.
                        counters.setUserDigg(oldItem.getUserDigg());
                        if (oldItem.getStats() != null) {
                            counters.setDiggCount(oldItem.getStats().getDiggCount());
                        }
                    }
                }
            }

        }
    }

    /**
     * Overwrites the comment count with an absolute value; nothing happens when there is no entry
     * or its data is null.
     */
    public void setDetailStatus(long adId, long id, int commentCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId), new Long(id), new Integer(commentCount)}, this, changeQuickRedirect, false, 20903, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId), new Long(id), new Integer(commentCount)}, this, changeQuickRedirect, false, 20903, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            MediaItem mediaItem = DetailCache.getInstance().getMediaItem(adId, id);
            if (mediaItem != null && mediaItem.getData() != null) {
                DetailItem detailItem = (DetailItem) mediaItem.getData();
                ActionStats actionStats = detailItem.getStats();
                // A missing ActionStats is created and attached first, so the new count stays on
                // the cached item.
                if (actionStats == null) {
                    actionStats = new ActionStats();
                    detailItem.setStats(actionStats);
                }

                actionStats.setCommentCount(commentCount);
            }

        }
    }

    /**
     * Adds one to the cached comment count, so 4 becomes 5; a newly created ActionStats starts
     * from whatever count it reports by default.
     */
    public void increaseCommentCount(long adId, long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId), new Long(id)}, this, changeQuickRedirect, false, 20904, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId), new Long(id)}, this, changeQuickRedirect, false, 20904, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            MediaItem mediaItem = DetailCache.getInstance().getMediaItem(adId, id);
            if (mediaItem != null && mediaItem.getData() != null) {
                DetailItem detailItem = (DetailItem) mediaItem.getData();
                ActionStats actionStats = detailItem.getStats();
                if (actionStats == null) {
                    actionStats = new ActionStats();
                    detailItem.setStats(actionStats);
                }

                actionStats.setCommentCount(actionStats.getCommentCount() + 1);
            }

        }
    }

    /**
     * Subtracts one but never goes below zero: 3 becomes 2, and 0 stays 0.
     */
    public void decreaseCommentCount(long adId, long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId), new Long(id)}, this, changeQuickRedirect, false, 20905, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId), new Long(id)}, this, changeQuickRedirect, false, 20905, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            MediaItem mediaItem = DetailCache.getInstance().getMediaItem(adId, id);
            if (mediaItem != null && mediaItem.getData() != null) {
                DetailItem detailItem = (DetailItem) mediaItem.getData();
                ActionStats actionStats = detailItem.getStats();
                if (actionStats == null) {
                    actionStats = new ActionStats();
                    detailItem.setStats(actionStats);
                }

                actionStats.setCommentCount(Math.max(actionStats.getCommentCount() - 1, 0));
            }

        }
    }
}
