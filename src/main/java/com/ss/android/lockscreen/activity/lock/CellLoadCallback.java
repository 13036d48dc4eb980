/*
 * Receives cached cells from DatabaseManager and puts the recent and the following ones into the
 * pager. When there are none, it starts a network fetch unless one is already running. On both
 * paths the store is then handled by a delete whose completion, through CellReloadTask, inserts
 * exactly the cells that were appended.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.settings.SettingsFacade;

import java.util.ArrayList;
import java.util.List;

public class CellLoadCallback implements DatabaseManager.ResultCallback<ScreenCell> {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    CellLoadCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ScreenCell> result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, redirector, false, 17405, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, redirector, false, 17405, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Both slices come from the same filtered list and recent ones are added first, so pager
        // index recent.size() is the first following cell.
        List<ScreenCell> filtered = this.activity.filterCells(result);
        List<ScreenCell> recent = this.activity.getRecentCells(filtered);
        List<ScreenCell> subsequent = this.activity.getCellsAfterCurrent(filtered);
        List<ScreenCell> newCells = new ArrayList();
        newCells.addAll(recent);
        newCells.addAll(subsequent);
        if (newCells.size() > 0) {
            // Cells are appended before setCurrentItem so that the target index already exists in
            // the adapter.
            this.activity.adapter.appendCells(newCells, true);
            this.activity.scheduleEntryAnimation();
            // Start on the first following cell if there is one, else on the last recent one
            int target;
            // Example: 3 recent and 2 following give target 3, and 3 recent with none following
            // give target 2. This branch is never reached with both lists empty, so the index is
            // never -1.
            if (subsequent.size() > 0) {
                target = recent.size();
            } else {
                target = recent.size() - 1;
            }
            this.activity.viewPager.setCurrentItem(target, false);
            SettingsFacade.getSettingsStore().setLastReadGroupId(newCells.get(target).groupId);
            LockScreenActivity.access$2100(this.activity, target);
        } else if (!this.activity.loading) {
            // A valid lockData token selects a fetch of that article; otherwise a general fetch is
            // started.
            if (this.activity.lockData != null && this.activity.lockData.isValid()) {
                this.activity.loading = true;
                this.activity.actionLauncher.fetchArticle(this.activity.getApplicationContext(), this.activity.lockData.token);
            } else {
                this.activity.loading = true;
                this.activity.actionLauncher.startFetch(this.activity.getApplicationContext());
            }
        }
        // Runs on both paths. When newCells is empty, the insert that follows the delete is given
        // an empty list.
        DatabaseManager.getInstance().deleteAsync(this.activity, new AdLoadStrategy(), new CellReloadTask(this, newCells));
    }
}
