package com.bytedance.frameworks.core.thread;

/**
 * Runs the task's doInBackground with its params on a worker thread and hands the result on.
 */
class AsyncTaskWorker<Params, Result> extends AsyncTask.WorkerCallable<Params, Result> {
    private final AsyncTask<Params, ?, Result> task;

    AsyncTaskWorker(AsyncTask<Params, ?, Result> task) {
        this.task = task;
    }

    @Override
    public Result call() {
        Result result = task.doInBackground(params);
        task.finish(result);
        return result;
    }
}
