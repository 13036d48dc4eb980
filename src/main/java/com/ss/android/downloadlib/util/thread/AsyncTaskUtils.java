package com.ss.android.downloadlib.util.thread;

/**
 * The download receiver's name for {@link AsyncTaskExecutor}.
 */
public class AsyncTaskUtils extends AsyncTaskExecutor {
}
