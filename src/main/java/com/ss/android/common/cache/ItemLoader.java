package com.ss.android.common.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads items by key off the main thread and hands each result back on the main thread. At most
 * maxPending requests wait (the oldest is dropped when more come) and at most workerCount run at
 * once; a request for a key that is already waiting replaces it. pause() holds the waiting
 * requests, resume() lets them run, cancel() drops them and stop() also drops results still to
 * be delivered.
 *
 * @param <K> the key of an item
 * @param <T> the item the request is for
 * @param <E> extra input of the load
 * @param <P> a value passed through to onLoaded
 * @param <R> the result
 */
public class ItemLoader<K, T, E, P, R> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface RequestCallback<K, T, E, P, R> {
        /**
         * Runs on a worker thread.
         */
        R load(K key, T item, E extra);

        /**
         * Runs on the main thread, also when load gave null.
         */
        void onLoaded(K key, T item, E extra, P param, R result);
    }

    private final int maxPending;
    private final int workerCount;
    private final RequestCallback<K, T, E, P, R> callback;
    private final LinkedHashMap<K, Request> pending = new LinkedHashMap<>();
    private int running;
    private final java.util.Set<K> runningKeys = new java.util.HashSet<>();
    private boolean paused;
    private int generation;

    public ItemLoader(RequestCallback<K, T, E, P, R> callback) {
        this(16, 2, callback);
    }

    public ItemLoader(int maxPending, int workerCount, RequestCallback<K, T, E, P, R> callback) {
        this.maxPending = Math.max(1, maxPending);
        this.workerCount = Math.max(1, workerCount);
        this.callback = callback;
    }

    public void load(K key, T item, E extra, P param) {
        synchronized (this) {
            pending.remove(key);
            pending.put(key, new Request(key, item, extra, param));
            if (pending.size() > maxPending) {
                Iterator<K> oldest = pending.keySet().iterator();
                oldest.next();
                oldest.remove();
            }
        }
        schedule();
    }

    public void load(K key, T item) {
        load(key, item, null, null);
    }

    public void loadData(K key, T item, E extra, P param) {
        load(key, item, extra, param);
    }

    public void enqueue(K key, T item, E extra, P param) {
        load(key, item, extra, param);
    }

    /**
     * True while a request for the key waits or runs.
     */
    public synchronized boolean isLoading(K key) {
        return pending.containsKey(key) || runningKeys.contains(key);
    }

    public void pause() {
        synchronized (this) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (this) {
            paused = false;
        }
        schedule();
    }

    public synchronized void cancel() {
        pending.clear();
    }

    public void cancelAll() {
        cancel();
    }

    public synchronized void stop() {
        pending.clear();
        paused = true;
        generation++;
    }

    public void destroy() {
        stop();
    }

    private void schedule() {
        while (true) {
            final Request request;
            final int gen;
            synchronized (this) {
                if (paused || running >= workerCount || pending.isEmpty()) {
                    return;
                }
                Iterator<Request> newest = pending.values().iterator();
                Request last = null;
                while (newest.hasNext()) {
                    last = newest.next();
                }
                pending.remove(last.key);
                request = last;
                running++;
                runningKeys.add(last.key);
                gen = generation;
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    R result = null;
                    try {
                        result = callback.load(request.key, request.item, request.extra);
                    } catch (Throwable t) {
                        result = null;
                    }
                    final R loaded = result;
                    synchronized (ItemLoader.this) {
                        running--;
                        runningKeys.remove(request.key);
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (ItemLoader.this) {
                                if (gen != generation) {
                                    return;
                                }
                            }
                            callback.onLoaded(request.key, request.item, request.extra, request.param, loaded);
                        }
                    });
                    schedule();
                }
            });
        }
    }

    private class Request {
        final K key;
        final T item;
        final E extra;
        final P param;

        Request(K key, T item, E extra, P param) {
            this.key = key;
            this.item = item;
            this.extra = extra;
            this.param = param;
        }
    }
}
