package com.bytedance.sdk.account.core;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/** An account API call: runs off the main thread; its results are posted back to the main thread. */
public abstract class BaseTask implements Runnable {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void start() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
    }

    protected void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
