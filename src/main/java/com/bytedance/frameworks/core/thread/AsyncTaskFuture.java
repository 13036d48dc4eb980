/*
 * The entry AsyncTask's executor queues for a task: when picked, it runs the task's worker, while
 * PriorityRunnable keeps its priority and pool.
 */
package com.bytedance.frameworks.core.thread;

import android.util.Log;

/**
 * What AsyncTask's executor queues for a task: runs its worker with the task's priority.
 */
class AsyncTaskFuture<Result> extends PriorityRunnable<Result> {
    private final AsyncTask<?, ?, Result> task;
    private final AsyncTask.WorkerCallable<?, Result> worker;

    AsyncTaskFuture(AsyncTask<?, ?, Result> task, AsyncTask.WorkerCallable<?, Result> worker,
                    TTPriority.Priority priority, TTPriority.ThreadType threadType) {
        super(priority, threadType);
        this.task = task;
        this.worker = worker;
    }

    @Override
    public void run() {
        try {
            // The shown AsyncTaskWorker calls finish with the result itself, so nothing is done
            // here on success.
            worker.call();
        } catch (Exception e) {
            Log.e("AsyncTaskFuture", "An error occurred while executing doInBackground()", e);
            task.finish(null);
        }
    }
}
