/*
 * Runs on the main thread after ArticleIdFetchTask succeeds. When the response holds at least one
 * cell, it sorts the cells by behot time, records timing values in the settings store and hands
 * the cells to the database through the feed table; it then passes the response to the loader's
 * listener. The listener is reached even when the response is null or has no cells, so it must
 * accept both.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.settings.SettingsFacade;

import java.util.Collections;

public class DeliverResultTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final ArticleIdFetchTask fetchTask;
    final Boolean success;
    final CellListResponse screenData;

    DeliverResultTask(ArticleIdFetchTask task, Boolean success, CellListResponse screenData) {
        fetchTask = task;
        this.success = success;
        this.screenData = screenData;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17425,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17425,
                    new Class[0], void.class);
            return;
        }

        // All four checks are needed before get(0): a null response, null list or empty list would
        // otherwise throw.
        if (success && screenData != null && screenData.cells != null
                && screenData.cells.size() > 0) {
            // Sort ascending by behot time, remember the oldest one and cache the cells
            Collections.sort(screenData.cells, new ScreenCellComparator(this));
            // After the ascending sort, index 0 holds the smallest behotTime; cells at 30, 10 and
            // 20 store 10.
            SettingsFacade.getSettingsStore().setLastStreamMaxBeHotTime(screenData.cells.get(0).behotTime);
            SettingsFacade.getSettingsStore().setFeedLastRefreshTime(System.currentTimeMillis());
            AdLoadStrategy adLoadStrategy = new AdLoadStrategy();
            // The insert uses the fetch task's context and a fresh AdLoadStrategy for the table
            // layout and row mapping.
            DatabaseManager.getInstance().insertAsync(fetchTask.context, adLoadStrategy, screenData.cells, null);
        }
        // The weak reference may have been cleared if the callback was collected, in which case
        // the result is dropped.
        LockScreenLoader.LoadCallback listener = fetchTask.loader.listenerRef.get();
        if (listener != null) {
            listener.onLoaded(screenData);
        }
    }
}
