/*
 * Static, process-wide store that maps a video id to a saved position and a boolean flag, and
 * keeps at most two entries. The map is in access order, so each get or put moves its key to the
 * end and the head holds the entry touched least recently. Put drops that head once a third key
 * arrives. Every access locks on the map itself, so get, put and remove can be called from any
 * thread.
 */
package com.ss.android.video.ttplayer;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Playback positions of the two most recently used videos.
 */
public class PlayInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Initial capacity 2, load factor 0.75, and true selects access order instead of insertion
     * order, which the eviction in put depends on.
     */
    private static final LinkedHashMap<String, Pair<Long, Boolean>> cache = new LinkedHashMap<>(2, 0.75f , true);

    public static Pair<Long, Boolean> get(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, null, changeQuickRedirect, true, 23192, new Class[]{String.class}, Pair.class)) {
            return (Pair<Long, Boolean>) PatchProxy.accessDispatch(new Object[]{videoId}, null, changeQuickRedirect, true, 23192, new Class[]{String.class}, Pair.class);
        }
        // A null id returns null without touching the map. An id that was never stored or has been
        // evicted also yields null.
        if(videoId == null)
            return null;
        synchronized (cache) {
            Pair<Long, Boolean> play = cache.get(videoId);
            // A lookup also counts as an access and moves this id to the most-recent end.
            return cache.get(videoId);
        }
    }

    public static void put(String videoId, long position, boolean removeWhenPlay) {
        if (PatchProxy.isSupport(new Object[]{videoId, new Long(position), new Byte(removeWhenPlay ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 23193, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoId, new Long(position), new Byte(removeWhenPlay ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 23193, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Null or empty ids and positions of zero or less are ignored, so put never stores a
        // position of 0. A caller that wants to forget a video must call remove.
        if(!TextUtils.isEmpty(videoId) && position > 0) {
            synchronized (cache) {
                // Putting an id that is already present replaces its value and moves it to the end
                // without growing the map.
                cache.put(videoId, Pair.create(new Long(position), new Boolean(removeWhenPlay)));
                Pair<Long, Boolean> newpair = cache.get(videoId);
                // Example: after put(A), put(B), get(A), put(C) the order is B, A, C. B is removed
                // and A and C stay.
                if(cache.size() > 2) {
                    // evict the least recently accessed entry
                    Iterator<Map.Entry<String, Pair<Long,Boolean>>> it = cache.entrySet().iterator();
                    Map.Entry<String, Pair<Long,Boolean>> first = it.next();
                    it.remove();
                }
            }
        }
    }

    public static void remove(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, null, changeQuickRedirect, true, 23194, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoId}, null, changeQuickRedirect, true, 23194, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null id is ignored, and removing an absent id changes nothing.
        if(videoId != null) {
            synchronized (cache) {
                cache.remove(videoId);
            }
        }
    }
}
