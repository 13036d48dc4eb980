/*
 * Runs background work for subclasses that implement doInBackground, and delivers the result on
 * the main looper. Each task wraps itself in a worker callable and a prioritized runnable. A
 * shared PriorityExecutor sorts submitted runnables into an API queue or a default queue. It hands
 * the head of a queue to ThreadDispatcher only when that queue's current slot is empty. Results
 * come back through a lazily created main-thread handler, which calls onPostExecute or the cancel
 * path and then marks the task FINISHED. Every patchable method first asks PatchProxy whether to
 * redirect, and if so returns the redirected result instead.
 */
package com.bytedance.frameworks.core.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    public static ChangeQuickRedirect quickRedirect;

    private static final BlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<>();

    // Keeps separate priority queues for API tasks and default tasks.
    static class PriorityExecutor implements Executor {
        public static ChangeQuickRedirect quickRedirect;

        final PriorityBlockingQueue<QueuedTask> defaultQueue = new PriorityBlockingQueue<>();

        /**
         * Holds the task most recently polled from defaultQueue; execute starts a new dispatch
         * only while this is null.
         */
        QueuedTask currentDefault;

        final PriorityBlockingQueue<QueuedTask> apiQueue = new PriorityBlockingQueue<>();

        QueuedTask currentApi;

        private PriorityExecutor() {
        }

        /**
         * Polling an empty queue stores null into the current slot, so the next execute for that
         * type will call this method again.
         */
        public synchronized void scheduleNext(final TTPriority.ThreadType queueType) {
            if (PatchProxy.isSupport(new Object[]{queueType}, this, quickRedirect, false, 2472, new Class[]{TTPriority.ThreadType.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{queueType}, this, quickRedirect, false, 2472, new Class[]{TTPriority.ThreadType.class}, Void.TYPE);
                return;
            }

            // A null type, or any type whose value differs from API, is routed to the default
            // queue.
            if (queueType != null && queueType.getValue() == TTPriority.ThreadType.API.getValue()) {
                // poll takes the head according to the ordering that QueuedTask defines, and does
                // not wait if the queue is empty.
                if ((currentApi = apiQueue.poll()) != null) {
                    ThreadDispatcher.getInstance().dispatchApiTask(currentApi);
                }
            } else {
                if ((currentDefault = defaultQueue.poll()) != null) {
                    ThreadDispatcher.getInstance().dispatchDefaultTask(currentDefault);
                }
            }
        }

        @Override
        public synchronized void execute(final Runnable r) {
            if (PatchProxy.isSupport(new Object[]{r}, this, quickRedirect, false, 2471, new Class[]{Runnable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{r}, this, quickRedirect, false, 2471, new Class[]{Runnable.class}, Void.TYPE);
                return;
            }
            // Runnables that are not PriorityRunnable get NORMAL priority and go to the default
            // queue.
            TTPriority.Priority priority = TTPriority.Priority.NORMAL;
            TTPriority.ThreadType threadType = TTPriority.ThreadType.DEFAULT;
            if (r != null && r instanceof PriorityRunnable) {
                priority = ((PriorityRunnable) r).getPriority();
                threadType = ((PriorityRunnable) r).getThreadType();
            }

            // A PriorityRunnable that reports a null thread type also falls through to the default
            // branch.
            if (threadType != null && threadType.getValue() == TTPriority.ThreadType.API.getValue()) {
                apiQueue.offer(new ApiQueuedTask(this, priority, r));

                // While a task is still held in currentApi, the new task just waits in apiQueue
                // instead of being dispatched immediately.
                if (currentApi == null) {
                    scheduleNext(TTPriority.ThreadType.API);
                }
            } else {
                defaultQueue.offer(new DefaultQueuedTask(this, priority, r));

                if (currentDefault == null) {
                    scheduleNext(TTPriority.ThreadType.DEFAULT);
                }
            }
        }
    }

    /**
     * All tasks share this single executor instance, so queue ordering applies across every
     * AsyncTask in the process.
     */
    public static final Executor defaultExecutor = new PriorityExecutor();

    /**
     * Volatile so that a replacement executor becomes visible to every thread without locking.
     */
    private static volatile Executor executor = defaultExecutor;

    /**
     * Starts as PENDING; handleResult sets it to FINISHED after the main-thread callback has run.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Read by isCancelled to choose between onPostExecute and the cancel callback.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Checked in finish; when set, no result message is posted, so neither callback runs through
     * that path.
     */
    final AtomicBoolean cancelRequested = new AtomicBoolean();
    private final WorkerCallable<Params, Result> worker;
    private final PriorityRunnable<Result> future;

    private static class MainHandler extends Handler {
        public static ChangeQuickRedirect quickRedirect;

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(final Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 2470, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 2470, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Both message kinds carry a MessageHolder, so the cast holds for what values 1 and 2.
            MessageHolder mHolder = (MessageHolder) message.obj;
            switch (message.what) {
                case 1:
                    // A result message carries a single value, so only data[0] is passed.
                    mHolder.task.handleResult(mHolder.data[0]);
                    break;
                case 2:
                    // A progress message passes the whole varargs array through to
                    // onProgressUpdate.
                    mHolder.task.onProgressUpdate(mHolder.data);
                    break;
                default:
                    break;
            }
        }
    }

    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    /**
     * Bundles the task with a varargs payload, which lets one message type carry either a result
     * or progress values.
     */
    private static class MessageHolder<Data> {
        final AsyncTask task;
        final Data[] data;

        MessageHolder(final AsyncTask task, final Data... data) {
            this.task = task;
            this.data = data;
        }
    }
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static MainHandler mainHandler;

    /**
     * Created lazily under the class lock, so every task shares one handler bound to the main
     * looper.
     */
    private static Handler getHandler() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 2446, new Class[0], Handler.class)) {
            return (Handler) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 2446, new Class[0], Handler.class);
        }
        synchronized (AsyncTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    public AsyncTask() {
        worker = new AsyncTaskWorker(this);

        // Each task is submitted as a NORMAL-priority runnable bound for the default queue.
        future = new AsyncTaskFuture(this, worker, TTPriority.Priority.NORMAL, TTPriority.ThreadType.DEFAULT);
    }

    final void finish(final Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 2447, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, 2447, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (!cancelRequested.get()) {
            postResult(result);
        }
    }

    /**
     * Hands the result to the main thread as message 1 and returns it unchanged to the caller.
     */
    final Result postResult(final Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 2448, new Class[]{Object.class}, Object.class)) {
            return (Result) PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, 2448, new Class[]{Object.class}, Object.class);
        }
        Message message = getHandler().obtainMessage(1,
                new MessageHolder<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Runs on the main thread from MainHandler. Status becomes FINISHED only after whichever
     * callback was chosen has returned.
     */
    private void handleResult(final Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 2459, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, 2459, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (isCancelled()) {
            dispatchCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    @MainThread
    public void onPostExecute(Result result) {
    }

    @MainThread
    public void onProgressUpdate(Progress... values) {
    }

    @MainThread
    public void onCancelled() {
    }
    /**
     * Ignores the result and calls onCancelled; subclasses that override this method can use the
     * result.
     */
    @MainThread
    public void dispatchCancelled(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 2449, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, 2449, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        onCancelled();
    }

    public final boolean isCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2450, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2450, new Class[0], Boolean.TYPE);
        }
        return cancelled.get();
    }

    /**
     * Runs off the main thread. Its return value is expected to reach the main thread through
     * finish and postResult.
     */
    @WorkerThread
    public abstract Result doInBackground(Params... params);

}
