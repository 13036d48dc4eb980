/*
 * Pools objects in first-in, first-out queues keyed by an int and held in a SparseArray. recycle
 * appends to the key's queue and creates the queue if needed. poll takes the oldest entry and
 * drops the queue once it is empty, so a key never used and a key drained to empty both return
 * null. No locking is done.
 */
package com.ss.android.n.view;

import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;

public class RecycleBin<T> {
    public static ChangeQuickRedirect redirect;
    private final SparseArray<Queue<T>> queues = new SparseArray<>();

    public void recycle(int recycleKey, T data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(recycleKey), data}, this, redirect, false, 22168, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(recycleKey), data}, this, redirect, false, 22168, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The raw Queue cast matches the SparseArray's element type; an absent key gives null.
        Queue<T> queue = (Queue) this.queues.get(recycleKey);
        if (queue == null) {
            queue = new LinkedList();
            this.queues.put(recycleKey, queue);
        }
        // No check for duplicates, so an object recycled twice is handed out twice.
        queue.add(data);
    }

    public T poll(int recycleKey) {
        if (PatchProxy.isSupport(new Object[]{new Integer(recycleKey)}, this, redirect, false, 22169, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(recycleKey)}, this, redirect, false, 22169, new Class[]{Integer.TYPE}, Object.class);
        }
        Queue<T> queue = (Queue) this.queues.get(recycleKey);
        if (queue == null) {
            return null;
        }
        T data = queue.poll();
        // Empty queues are removed so lookups for a drained key take the null path, and the next
        // recycle makes a fresh queue.
        if (queue.isEmpty()) {
            this.queues.remove(recycleKey);
        }
        // Logged whenever the key had a queue, which is every case that returns a pooled entry.
        Log.d("RecycleBin", "[Hit] recycleKey=" + recycleKey);
        return data;
    }
}
