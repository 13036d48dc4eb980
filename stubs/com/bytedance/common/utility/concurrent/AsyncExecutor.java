// Replaces com.bytedance.common.utility.concurrent.AsyncExecutor of the maker's utility library
// (not served by any registry): runs AsyncTasks in parallel on the system's thread pool.
package com.bytedance.common.utility.concurrent;

import android.os.AsyncTask;

public class AsyncExecutor {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
