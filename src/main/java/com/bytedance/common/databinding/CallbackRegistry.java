/*
 * Holds callbacks in insertion order and passes each delivery to the NotifyCallback given at
 * construction, which decides what to call on each callback with the sender and both arguments.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of callbacks that a NotifyCallback hands each notification to. Callbacks added or removed
 * while notifying take effect from the next notification.
 */
public class CallbackRegistry<C, T, A> {
    private final List<C> callbacks = new ArrayList<>();
    private final NotifyCallback<C, T, A> notifier;

    public CallbackRegistry(NotifyCallback<C, T, A> notifier) {
        this.notifier = notifier;
    }

    public synchronized void add(C callback) {
        // Null and duplicate callbacks are ignored, so each callback is told once per
        // notification.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void remove(C callback) {
        callbacks.remove(callback);
    }

    public synchronized void clear() {
        callbacks.clear();
    }

    public synchronized boolean isEmpty() {
        return callbacks.isEmpty();
    }

    public void notifyCallbacks(T sender, int arg, A arg2) {
        List<C> copy;
        synchronized (this) {
            // Copying under the lock lets handlers add or remove callbacks without breaking the
            // loop; delivery itself runs outside the lock.
            copy = new ArrayList<>(callbacks);
        }
        for (C callback : copy) {
            notifier.handle(callback, sender, arg, arg2);
        }
    }

    public abstract static class NotifyCallback<C, T, A> {
        public abstract void handle(C callback, T sender, int arg, A arg2);
    }
}
