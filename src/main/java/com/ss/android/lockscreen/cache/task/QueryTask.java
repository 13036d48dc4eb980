package com.ss.android.lockscreen.cache.task;

import android.content.Context;

import java.util.List;

/**
 * Runs a query on the database worker thread and hands the rows (null on failure) to the callback
 * on the main thread.
 */
class QueryTask<T extends ArticleAppData> implements Runnable {
    private final DatabaseManager manager;
    private final Context context;
    private final AbsDbTable<T> table;
    private final DatabaseManager.ResultCallback<T> callback;

    QueryTask(DatabaseManager manager, Context context, AbsDbTable<T> table, DatabaseManager.ResultCallback<T> callback) {
        this.manager = manager;
        this.context = context;
        this.table = table;
        this.callback = callback;
    }

    @Override
    public void run() {
        final List<T> result = manager.query(context, table);
        if (callback != null) {
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
