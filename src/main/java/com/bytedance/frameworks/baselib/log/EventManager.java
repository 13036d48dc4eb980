/*
 * Process-wide queue for typed event payloads that a background EventWorker consumes. A single
 * instance, created lazily by getInstance, builds the queue, the handler map and a stopped flag,
 * and hands all three to the worker, which it starts at once. Callers register one EventHandler
 * per type string. enqueue accepts a payload only while not stopped, only when the data is
 * non-empty and only when a handler exists for its type. It keeps at most 2000 pending events by
 * dropping the oldest.
 */
package com.bytedance.frameworks.baselib.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventManager {

    /**
     * Shared with the worker; enqueue guards every change to it with this list's monitor.
     */
    private final LinkedList<Event> queue;
    private final Map<String, EventHandler> handlers;
    /**
     * Also shared with the worker; once true, registerHandler and enqueue refuse new input.
     */
    private final AtomicBoolean stopped;
    private static EventManager instance;
    private final EventWorker worker;
    private final Context appContext;
    public static ChangeQuickRedirect patchRedirect;

    private EventManager(Context context) {
        this.stopped = new AtomicBoolean(false);
        this.queue = new LinkedList<>();
        // Only the application context is kept, so the caller's own Context is not retained.
        this.appContext = context.getApplicationContext();
        this.handlers = new ConcurrentHashMap();
        this.worker = new EventWorker(this.appContext, this, this.queue, this.stopped);
        this.worker.start();
    }

    public static EventManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 2037, new Class[]{Context.class}, EventManager.class)) {
            return (EventManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 2037, new Class[]{Context.class}, EventManager.class);
        }
        // The first caller's Context builds the instance; Contexts passed on later calls are
        // ignored.
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager(context);
                }
            }
        }
        return instance;
    }

    static void trace(String message) {
    }

    static void traceTagged(String tag, String message) {
    }

    Map<String, EventHandler> getHandlers() {
        return this.handlers;
    }

    public void registerHandler(String type, EventHandler handler) {
        if (PatchProxy.isSupport(new Object[]{type, handler}, this, patchRedirect, false, 2039, new Class[]{String.class, EventHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, handler}, this, patchRedirect, false, 2039, new Class[]{String.class, EventHandler.class}, Void.TYPE);
        } else if (!isStopped() && handler != null) {
            // A second registration for the same type replaces the first; ConcurrentHashMap
            // rejects null keys, so a null type throws NullPointerException.
            this.handlers.put(type, handler);
        }

    }

    boolean enqueue(String type, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{type, data}, this, patchRedirect, false, 2042, new Class[]{String.class, byte[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{type, data}, this, patchRedirect, false, 2042, new Class[]{String.class, byte[].class}, Boolean.TYPE)).booleanValue();
        }
        if (!isStopped() && data != null && data.length > 0 && getHandler(type) != null) {
            synchronized (this.queue) {
                // The stopped flag is checked again under the lock because it may have changed
                // after the unlocked check above.
                if (!this.stopped.get()) {
                    // Drop the oldest event once the queue is full
                    if (this.queue.size() >= 2000) {
                        // With 2000 events pending, a new event first removes the head, so the
                        // size stays at 2000 and the oldest payload is lost.
                        this.queue.poll();
                    }
                    // LinkedList.add always returns true, so a true result means the event was
                    // queued.
                    boolean add = this.queue.add(new Event(type, data));
                    this.worker.notifyQueue();
                    return add;
                }
            }
        }
        return false;
    }

    EventHandler getHandler(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 2041, new Class[]{String.class}, EventHandler.class)) {
            return (EventHandler) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 2041, new Class[]{String.class}, EventHandler.class);
        }
        return this.handlers.get(type);
    }

    boolean isStopped() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2043, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2043, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.stopped.get();
    }
}
