/*
 * Inserts a list of items into one table through the manager. When a callback was given, it then
 * posts onComplete to the manager's main-thread handler.
 */
package com.ss.android.lockscreen.cache.task;

import android.content.Context;

import java.util.List;

/**
 * Inserts rows on the database worker thread, then tells the callback, if any, on the main
 * thread.
 */
class SaveTask<T extends ArticleAppData> implements Runnable {
    private final DatabaseManager manager;
    private final Context context;
    private final AbsDbTable<T> table;
    private final List<T> items;
    private final DatabaseManager.TaskCallback callback;

    SaveTask(DatabaseManager manager, Context context, AbsDbTable<T> table, List<T> items, DatabaseManager.TaskCallback callback) {
        this.manager = manager;
        this.context = context;
        this.table = table;
        // Only the reference is stored, so any changes the caller makes to the list before run()
        // executes are what gets inserted.
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.insert(context, table, items);
        // With no callback nothing is posted. onComplete says only that insert returned, not
        // whether any rows were written.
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
