/*
 * Drains the four event queues of a MonitorDispatcher on a background thread and hands each queued
 * event to the matching dispatch method. Each queue is copied and cleared while its own lock is
 * held, then dispatched outside the lock, so callers of the add methods wait only for the copy.
 * Queues are handled in a fixed order: metric, count, json, then api.
 */
package com.bytedance.framwork.core.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedList;

public class CacheFlushThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dispatcher whose package-private queue fields this thread locks, copies and clears directly.
     */
    final MonitorDispatcher owner;

    CacheFlushThread(MonitorDispatcher dispatcher, String name) {
        super(name);
        owner = dispatcher;
    }

    @Override
    public void run() {
        // When a Robust patch is installed in changeQuickRedirect, the patched implementation runs
        // instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], Void.TYPE);
            return;
        }
        // If any dispatch throws, the rest of that snapshot is not dispatched, and queues later in
        // the order are neither drained nor cleared in this run.
        try {
            LinkedList snapshot;
            Iterator iterator;
            synchronized (owner.metricEvents) {
                // Copying and clearing under the same lock means an event added concurrently
                // either lands in this snapshot or stays in the queue afterwards; it is never
                // dropped between the copy and the clear.
                snapshot = new LinkedList(owner.metricEvents);
                owner.metricEvents.clear();
            }

            MonitorDispatcher.CounterEvent counterEvent;
            // The dispatch call sits in the for-update clause, so it runs after the body has read
            // each element.
            for(iterator = snapshot.iterator(); iterator.hasNext(); owner.dispatchMetricEvent(counterEvent)) {
                counterEvent = (MonitorDispatcher.CounterEvent)iterator.next();
            }

            synchronized (owner.countEvents) {
                snapshot = new LinkedList(owner.countEvents);
                owner.countEvents.clear();
            }

            MonitorDispatcher.ServiceEvent serviceEvent;
            for(iterator = snapshot.iterator(); iterator.hasNext(); owner.dispatchCountEvent(serviceEvent)) {
                serviceEvent = (MonitorDispatcher.ServiceEvent)iterator.next();
            }

            synchronized (owner.jsonEvents) {
                snapshot = new LinkedList(owner.jsonEvents);
                owner.jsonEvents.clear();
            }

            MonitorDispatcher.LogEvent logEvent;
            for(iterator = snapshot.iterator(); iterator.hasNext(); owner.dispatchJsonEvent(logEvent)) {
                logEvent = (MonitorDispatcher.LogEvent)iterator.next();
            }

            synchronized (owner.apiEvents) {
                snapshot = new LinkedList(owner.apiEvents);
                owner.apiEvents.clear();
            }

            MonitorDispatcher.ApiEvent apiEvent;
            for(iterator = snapshot.iterator(); iterator.hasNext(); owner.dispatchApiEvent(apiEvent)) {
                apiEvent = (MonitorDispatcher.ApiEvent)iterator.next();
            }
        } catch (Throwable ignored) {
            // 分发失败时直接丢弃
        }

    }
}
