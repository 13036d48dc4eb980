/*
 * Holds a process-wide cache of media items partitioned by group id. Each group has an ordered
 * list, appended by addItemList and read by getItemList. It also has an id-to-item map, filled by
 * putMediaItem and putMediaList and read by getMediaItem. Listeners register per group:
 * addItemList posts a NotifyTask to the main looper, which later reads the listener map and calls
 * each listener.
 */
package com.ss.android.ugc.detail.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.cache.model.ItemList;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.model.DetailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailCache {

    /**
     * Per-group ordered item list, created by ensureListGroup. getItemList returns it directly, so
     * callers hold the same list object the cache appends to.
     */
    private Map<Long, List<MediaItem>> itemLists;
    /**
     * Per-group map from item id to item. clearGroup and the clear flag of putMediaList empty only
     * this map, never the matching list in itemLists.
     */
    private Map<Long, Map<Long, MediaItem>> itemsByGroup;

    private Map<Long, Object> extras;

    /**
     * Bound to the main looper, so every listener callback runs on the main thread, queued after
     * the call that triggered it.
     */
    private Handler handler;
    /**
     * Package-private so NotifyTask can read it when it runs. Per group, it keeps listeners in the
     * order added, without equal duplicates.
     */
    Map<Long, List<CacheListener>> listeners;

    private static DetailCache instance;
    /**
     * Passed to PatchProxy.isSupport at the top of each guarded method. When that call returns
     * true, PatchProxy.accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Lazily creates the one instance under the class lock, so concurrent first calls still create
     * only one.
     */
    public static synchronized DetailCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 21888, new Class[0], DetailCache.class)) {
            return (DetailCache) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 21888, new Class[0], DetailCache.class);
        }
        if (instance == null) {
            instance = new DetailCache();
        }
        return instance;
    }

    private DetailCache() {
        initMaps();
        listeners = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * In this class, listeners hear only from addItemList. They receive eventType 1, eventResult
     * as the group list's total size after the add, size as the count just added, and null data.
     */
    public interface CacheListener {
        void onChanged(int eventType, int eventResult, int size, Object data);
    }

    private void notifyListeners(long groupId, int eventType, int eventResult, int size, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Integer(eventType), new Integer(eventResult), new Integer(size), data}, this, patchRedirect, false, 21904, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Integer(eventType), new Integer(eventResult), new Integer(size), data}, this, patchRedirect, false, 21904, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE);
        } else if (listeners != null) {
            // Only the event values are captured now; the listener list is looked up when the task
            // runs on the main thread.
            handler.post(new NotifyTask(this, groupId, eventType, eventResult, size, data));
        }
    }

    private void initMaps() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21889, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21889, new Class[0], Void.TYPE);
            return;
        }
        itemLists = new HashMap<>();
        itemsByGroup = new HashMap<>();
        extras = new HashMap<>();
    }

    /**
     * True only when a non-null map exists for the group. That happens once ensureMapGroup has run
     * for it, through putMediaItem, addItemList or putMediaList.
     */
    private boolean containsGroup(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21901, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21901, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (!itemsByGroup.containsKey(Long.valueOf(groupId)) || itemsByGroup.get(Long.valueOf(groupId)) == null) {
            return false;
        }
        return true;
    }

    /**
     * Creates the group's list if it is absent or null, then always ensures its map too, so any
     * group with a list also has a map.
     */
    private void ensureListGroup(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21902, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21902, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (!itemLists.containsKey(Long.valueOf(groupId)) || itemLists.get(Long.valueOf(groupId)) == null) {
            List<MediaItem> list = new ArrayList<>();
            itemLists.put(groupId, list);
        }
        ensureMapGroup(groupId);
    }

    /**
     * An existing map is left as is, so entries stored earlier survive.
     */
    private void ensureMapGroup(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21903, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21903, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (!itemsByGroup.containsKey(Long.valueOf(groupId)) || itemsByGroup.get(Long.valueOf(groupId)) == null) {
            Map<Long, MediaItem> map = new HashMap<>();
            itemsByGroup.put(groupId, map);
        }
    }

    /**
     * Returns null when the group has no map or the id has no entry in it.
     */
    public MediaItem getMediaItem(long groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId)}, this, patchRedirect, false, 21897, new Class[]{Long.TYPE, Long.TYPE}, MediaItem.class)) {
            return (MediaItem) PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(itemId)}, this, patchRedirect, false, 21897, new Class[]{Long.TYPE, Long.TYPE}, MediaItem.class);
        } else if (!containsGroup(groupId)) {
            return null;
        } else {
            return itemsByGroup.get(Long.valueOf(groupId)).get(Long.valueOf(itemId));
        }
    }

    /**
     * Empties the group's id map but keeps the map itself and the group's list. An unknown group
     * is ignored.
     */
    public void clearGroup(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21892, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21892, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (containsGroup(groupId)) {
            itemsByGroup.get(Long.valueOf(groupId)).clear();
        }
    }

    /**
     * Inserts only when the id has no entry or a null one, so the first item stored under an id
     * wins and later puts for it are dropped. A null item is ignored and creates no group.
     */
    public void putMediaItem(long groupId, long itemId, MediaItem mediaItem) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId), mediaItem}, this, patchRedirect, false, 21896, new Class[]{Long.TYPE, Long.TYPE, MediaItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(itemId), mediaItem}, this, patchRedirect, false, 21896, new Class[]{Long.TYPE, Long.TYPE, MediaItem.class}, Void.TYPE);
        } else if (mediaItem != null) {
            ensureMapGroup(groupId);
            if (!itemsByGroup.get(Long.valueOf(groupId)).containsKey(Long.valueOf(itemId)) || itemsByGroup.get(Long.valueOf(groupId)).get(Long.valueOf(itemId)) == null) {
                itemsByGroup.get(Long.valueOf(groupId)).put(Long.valueOf(itemId), mediaItem);
            }
        }
    }


    /**
     * Duplicates are judged by equals through contains, so adding the same listener twice keeps
     * one entry. A null listener is ignored.
     */
    public void addListener(long groupId, CacheListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), listener}, this, patchRedirect, false, 21905, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), listener}, this, patchRedirect, false, 21905, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE);
        } else if (listener != null) {
            List<CacheListener> list = listeners.get(groupId);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(groupId, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * A null ItemList or null items does nothing. An empty items list still creates the group's
     * list and map, but neither clears nor notifies.
     */
    public void addItemList(long groupId, ItemList itemList, boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), itemList, new Byte(clear ? (byte) 1 : 0)}, this, patchRedirect, false, 21893, new Class[]{Long.TYPE, ItemList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), itemList, new Byte(clear ? (byte) 1 : 0)}, this, patchRedirect, false, 21893, new Class[]{Long.TYPE, ItemList.class, Boolean.TYPE}, Void.TYPE);
        } else if (itemList != null && itemList.getItems() != null) {
            ensureListGroup(groupId);
            if (itemList.getItems().size() > 0) {
                // clear only takes effect when new items arrive, and then it replaces the list's
                // contents instead of appending.
                if (clear) {
                    itemLists.get(Long.valueOf(groupId)).clear();
                }
                itemLists.get(Long.valueOf(groupId)).addAll(itemList.getItems());
                // For a list of 10 getting 5 more, listeners receive eventResult 15 and size 5.
                // With clear set, they receive 5 and 5.
                notifyListeners(groupId, 1, itemLists.get(Long.valueOf(groupId)).size(), itemList.getItems().size(), null);
            }
        }
    }


    /**
     * Indexes only type-3 items, whose data must be a DetailItem, under that DetailItem's id;
     * other types are skipped. The group's list is created if needed but never filled here.
     */
    public void putMediaList(long groupId, List<MediaItem> list, boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), list, new Byte(clear ? (byte) 1 : 0)}, this, patchRedirect, false, 21891, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), list, new Byte(clear ? (byte) 1 : 0)}, this, patchRedirect, false, 21891, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE);
        } else if (list != null) {
            ensureListGroup(groupId);
            // The id map is emptied before indexing, even when the passed list is empty.
            if (clear) {
                itemsByGroup.get(Long.valueOf(groupId)).clear();
            }
            for (int i = 0; i < list.size(); i++) {
                MediaItem item = list.get(i);
                switch (item.getType()) {
                    case 3:
                        Log.d("DetailCache", "store Media to Map");
                        DetailItem detailItem = (DetailItem) item.getData();
                        // This is a plain put, so a later item with the same id replaces an
                        // earlier one, unlike putMediaItem, which keeps the first.
                        itemsByGroup.get(Long.valueOf(groupId)).put(Long.valueOf(detailItem.getId()), item);
                        break;
                }
            }
        }
    }


    /**
     * Returns null for a group whose list was never created; otherwise it returns the live list
     * itself.
     */
    public List<MediaItem> getItemList(long groupId) {
        return PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21898, new Class[]{Long.TYPE}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 21898, new Class[]{Long.TYPE}, List.class) : itemLists.get(Long.valueOf(groupId));
    }

    /**
     * Removes one equal entry. The group's list stays in the map even when it becomes empty.
     */
    public void removeListener(long groupId, CacheListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), listener}, this, patchRedirect, false, 21906, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), listener}, this, patchRedirect, false, 21906, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE);
        } else if (listener != null) {
            List<CacheListener> list = listeners.get(groupId);
            if (list != null) {
                list.remove(listener);
            }
        }
    }
}
