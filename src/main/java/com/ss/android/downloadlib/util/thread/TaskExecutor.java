package com.ss.android.downloadlib.util.thread;

/**
 * The download controller's name for {@link AsyncTaskExecutor}.
 */
public class TaskExecutor extends AsyncTaskExecutor {
}
