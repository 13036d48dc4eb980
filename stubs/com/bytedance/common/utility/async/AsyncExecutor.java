// Replaces com.bytedance.common.utility.async.AsyncExecutor of the maker's utility library (the
// same class under another package, not served by any registry): see concurrent.AsyncExecutor.
package com.bytedance.common.utility.async;

import android.os.AsyncTask;

public class AsyncExecutor {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        com.bytedance.common.utility.concurrent.AsyncExecutor.execute(task, params);
    }
}
