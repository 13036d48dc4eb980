/*
 * Deletes the rows of one table through the manager. If a callback was given, it then reports
 * completion by posting onComplete to the manager's main-thread handler.
 */
package com.ss.android.lockscreen.cache.task;

import android.content.Context;

/**
 * Deletes a table's rows on the database worker thread, then tells the callback on the main
 * thread.
 */
class ClearTask<T extends ArticleAppData> implements Runnable {
    private final DatabaseManager manager;
    private final Context context;
    private final AbsDbTable<T> table;
    private final DatabaseManager.TaskCallback callback;

    ClearTask(DatabaseManager manager, Context context, AbsDbTable<T> table, DatabaseManager.TaskCallback callback) {
        this.manager = manager;
        this.context = context;
        this.table = table;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The delete runs on whichever thread calls run(); only the callback moves to the main
        // handler. onComplete follows the delete's return and carries no result.
        manager.delete(context, table);
        if (callback != null) {
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }
}
