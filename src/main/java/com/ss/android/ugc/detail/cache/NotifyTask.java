/*
 * Runnable that DetailCache posts to the main looper to deliver one change event to a group's
 * listeners. The event values are fixed when the task is built, but the owner's listener list is
 * looked up only when it runs. So a listener added before it runs is called, and one removed
 * before it runs is not.
 */
package com.ss.android.ugc.detail.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NotifyTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DetailCache owner;
    final long groupId;
    final int eventType;
    final int eventResult;
    final int size;
    final Object payload;

    NotifyTask(DetailCache owner, long groupId, int eventType, int eventResult, int size, Object payload) {
        this.owner = owner;
        this.groupId = groupId;
        this.eventType = eventType;
        this.eventResult = eventResult;
        this.size = size;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21907, new Class[0], Void.TYPE);
            return;
        }
        List<DetailCache.CacheListener> list = owner.listeners.get(groupId);
        if (list != null) {
            // Goes over a copy, so a listener that removes itself during the callback does not
            // affect delivery to the others.
            list = new ArrayList<DetailCache.CacheListener>(list);
            for (int i = 0; i < list.size(); i++) {
                DetailCache.CacheListener listener = list.get(i);
                // Null entries in the list are skipped rather than called.
                if (listener != null) {
                    listener.onChanged(eventType, eventResult, size, payload);
                }
            }
        }

    }
}
