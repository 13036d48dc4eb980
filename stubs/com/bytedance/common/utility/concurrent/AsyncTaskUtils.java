// Replaces com.bytedance.common.utility.concurrent.AsyncTaskUtils of the maker's utility library
// (not served by any registry): runs AsyncTasks in parallel on the system's thread pool.
package com.bytedance.common.utility.concurrent;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        AsyncExecutor.execute(task, params);
    }

    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        AsyncExecutor.execute(task, params);
    }
}
