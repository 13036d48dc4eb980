/*
 * Each submit stamps a rising sequence number and wraps tasks that ask for a local try. It then
 * starts IMMEDIATE requests on a fresh thread and queues the rest on the chosen pool, whose
 * priority queue orders waiting requests by compareTo.
 */
package com.bytedance.frameworks.baselib.network.dispatcher;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link IRequest}s on background threads, highest priority first: one pool for ordinary
 * requests, one for streaming ones (downloads) so that they do not hold up the others.
 * IMMEDIATE requests get a thread of their own at once.
 */
public class RequestDispatcher {
    private static final int REQUEST_THREADS = 4;
    private static final int STREAMING_THREADS = 2;
    private static volatile RequestDispatcher sInstance;

    private final AtomicInteger sequence = new AtomicInteger();
    private final ThreadPoolExecutor requestPool = newPool(REQUEST_THREADS);
    private final ThreadPoolExecutor streamingPool = newPool(STREAMING_THREADS);

    public static RequestDispatcher getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built dispatcher.
        if (sInstance == null) {
            synchronized (RequestDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new RequestDispatcher();
                }
            }
        }
        return sInstance;
    }

    private static ThreadPoolExecutor newPool(int threads) {
        // Core and max are equal and the queue is unbounded, so at most threads requests run at
        // once. A request goes straight to a new thread while fewer threads are alive, and only
        // waiting requests are ordered. Every queued element must be an IRequest, because the
        // queue compares elements by their natural ordering.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        // Idle threads, core ones included, exit after 30 seconds, so an idle pool holds no
        // threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public void enqueue(IRequest request) {
        submit(requestPool, request);
    }

    public void enqueueStreaming(IRequest request) {
        submit(streamingPool, request);
    }

    private void submit(ThreadPoolExecutor pool, IRequest request) {
        // Null or already-canceled requests are dropped silently. A request canceled later is not
        // checked again here.
        if (request == null || request.isCanceled()) {
            return;
        }
        // Numbering starts at 1 and rises across both pools. It is stamped before wrapping, and
        // the wrapper forwards the sequence to the task anyway.
        request.setSequence(sequence.incrementAndGet());
        if (request instanceof RequestTask && ((RequestTask) request).needTryLocal()) {
            request = new LocalFirstRequest((RequestTask) request);
        }
        // IMMEDIATE requests skip the pool and its thread limit, and each one gets an unnamed new
        // thread.
        if (request.getPriority() == IRequest.Priority.IMMEDIATE) {
            new Thread(request).start();
            return;
        }
        pool.execute(request);
    }

    /** Runs a task's local query first, and its network run only when the local one did not do. */
    private static class LocalFirstRequest implements IRequest {
        private final RequestTask task;

        LocalFirstRequest(RequestTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The network run happens only if the local query returned false and the task was not
            // canceled meanwhile; both run on the same worker thread.
            if (!task.run4Local() && !task.isCanceled()) {
                task.run();
            }
        }

        @Override
        public Priority getPriority() {
            return task.getPriority();
        }

        @Override
        public int getSequence() {
            return task.getSequence();
        }

        @Override
        public void setSequence(int sequence) {
            task.setSequence(sequence);
        }

        @Override
        public boolean isCanceled() {
            return task.isCanceled();
        }

        @Override
        public int compareTo(IRequest other) {
            // Delegates to the task, so a wrapped request orders like the task. For example, A
            // (NORMAL, seq 5) against B (HIGH, seq 6) gives 2 - 1 = 1, so A runs after B; with
            // equal priority, seq 5 against seq 6 gives -1, so the earlier one runs first.
            return task.compareTo(other);
        }
    }
}
