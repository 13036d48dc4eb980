package com.ss.android.common.cache;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Asynchronous keyed loader. {@link #storeEntry} asks for the result of a key on behalf of a value
 * (for example a view); requests for the same key share one load. Up to {@code workers} loads run on
 * background threads through {@link #query}; the result goes back on the main thread to
 * {@link #storeBatch} with every value still waiting. At most {@code capacity} keys wait; the oldest
 * waiting one is dropped beyond that. {@link #flush} holds back new loads, {@link #close} lets them
 * run again, {@link #clear} drops every waiting request.
 */
public abstract class BaseHandler implements WeakHandler.IHandler {
    private static final int MSG_RESULT = 1;

    private final int capacity;
    private final int workers;
    private final String name;
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /** Waiting and running loads by key, oldest first. */
    private final LinkedHashMap<Object, BaseHolder> pending = new LinkedHashMap<Object, BaseHolder>();
    private int running;
    private boolean paused;
    private boolean released;

    public BaseHandler(int capacity, int workers, String name) {
        this.capacity = capacity > 0 ? capacity : 16;
        this.workers = workers > 0 ? workers : 1;
        this.name = name;
    }

    /** Runs on a background thread: the result for the key. */
    public abstract Object query(Object key, Object type, Object extra);

    /** Runs on the main thread: hands the result to the values that wait for it. */
    public abstract void storeBatch(Object key, Object type, Object extra, Object values, Object result);

    public abstract BaseHolder createStore();

    /** The value no longer waits for the key (for example a view that shows something else now). */
    public void store(Object key, Object value) {
        if (key == null || value == null) {
            return;
        }
        synchronized (pending) {
            BaseHolder holder = pending.get(key);
            if (holder != null) {
                holder.removeValue(value);
                if (holder.isEmpty() && !holder.running) {
                    pending.remove(key);
                }
            }
        }
    }

    /** Asks for the result of the key on behalf of the value. */
    public void storeEntry(Object key, Object type, Object extra, Object value) {
        if (key == null || released) {
            return;
        }
        synchronized (pending) {
            BaseHolder holder = pending.remove(key);
            if (holder == null) {
                holder = createStore();
                holder.key = key;
            }
            holder.type = type;
            holder.extra = extra;
            holder.setValue(value);
            // re-inserted so that the latest request counts as the newest
            pending.put(key, holder);
            trimLocked();
        }
        schedule();
    }

    /** Whether a load for the key waits or runs. */
    public boolean isAvailable(String key) {
        synchronized (pending) {
            return key != null && pending.containsKey(key);
        }
    }

    /** Drops the waiting requests and takes no new ones. */
    public void release() {
        released = true;
        clear();
    }

    /** Drops every waiting request; loads already running deliver to no one. */
    public void clear() {
        synchronized (pending) {
            for (BaseHolder holder : pending.values()) {
                holder.reset();
            }
            pending.clear();
        }
    }

    /** Holds back new loads until {@link #close}. */
    public void flush() {
        paused = true;
    }

    /** Lets held-back loads run again. */
    public void close() {
        paused = false;
        schedule();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null || msg.what != MSG_RESULT || !(msg.obj instanceof Object[])) {
            return;
        }
        Object[] done = (Object[]) msg.obj;
        BaseHolder holder = (BaseHolder) done[0];
        Set values;
        synchronized (pending) {
            running--;
            holder.running = false;
            if (pending.get(holder.key) == holder) {
                pending.remove(holder.key);
            }
            values = holder.snapshot();
            holder.reset();
        }
        if (!values.isEmpty()) {
            storeBatch(holder.key, holder.type, holder.extra, values, done[1]);
        }
        schedule();
    }

    private void trimLocked() {
        Iterator<BaseHolder> it = pending.values().iterator();
        int size = pending.size();
        while (size > capacity && it.hasNext()) {
            BaseHolder holder = it.next();
            if (!holder.running) {
                it.remove();
                size--;
            }
        }
    }

    private void schedule() {
        List<BaseHolder> start = new ArrayList<BaseHolder>();
        synchronized (pending) {
            if (paused || released) {
                return;
            }
            // newest requests first: they are the ones on screen now
            List<BaseHolder> waiting = new ArrayList<BaseHolder>(pending.values());
            for (int i = waiting.size() - 1; i >= 0 && running < workers; i--) {
                BaseHolder holder = waiting.get(i);
                if (!holder.running && !holder.isEmpty()) {
                    holder.running = true;
                    running++;
                    start.add(holder);
                }
            }
        }
        for (final BaseHolder holder : start) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    try {
                        result = query(holder.key, holder.type, holder.extra);
                    } catch (Throwable ignored) {
                        // a failed load delivers null
                    }
                    handler.obtainMessage(MSG_RESULT, new Object[]{holder, result}).sendToTarget();
                }
            }, name != null ? name : "BaseHandler");
            thread.start();
        }
    }
}
