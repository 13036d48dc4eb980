package com.bytedance.frameworks.baselib.log;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The thread of {@link EventManager}: waits for queued events and hands each to the handler of its
 * type while logging is enabled ({@link Config}); stops when the stop flag is set.
 */
final class EventWorker extends Thread {
    private final Context context;
    private final EventManager manager;
    private final LinkedList<Event> queue;
    private final AtomicBoolean stopped;

    EventWorker(Context context, EventManager manager, LinkedList<Event> queue, AtomicBoolean stopped) {
        super("EventWorker");
        this.context = context;
        this.manager = manager;
        this.queue = queue;
        this.stopped = stopped;
        setDaemon(true);
    }

    /** Called with the queue's lock held, after an event was added. */
    void notifyQueue() {
        queue.notifyAll();
    }

    @Override
    public void run() {
        while (!stopped.get()) {
            Event event;
            synchronized (queue) {
                while (queue.isEmpty() && !stopped.get()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                event = queue.poll();
            }
            if (event == null || !Config.isEnabled(context)) {
                continue;
            }
            EventHandler handler = manager.getHandler(event.type);
            if (handler != null) {
                try {
                    handler.handle(event.data);
                } catch (Throwable t) {
                    EventManager.traceTagged(event.type, String.valueOf(t));
                }
            }
        }
    }
}
