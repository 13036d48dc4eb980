/*
 * Completion callback of the delete started by CellLoadCallback. Once that delete finishes, it
 * inserts the cells that were appended to the pager, so the insert never runs ahead of the delete.
 * The insert's own completion goes to EmptyTaskCallback, which does nothing.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;

import java.util.List;

public class CellReloadTask implements DatabaseManager.TaskCallback {
    public static ChangeQuickRedirect redirector;
    final List cells;
    final CellLoadCallback owner;

    CellReloadTask(CellLoadCallback owner, List cells) {
        this.owner = owner;
        this.cells = cells;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 17406, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 17406, new Class[0], Void.TYPE);
        } else {
            DatabaseManager.getInstance().insertAsync(this.owner.activity, new AdLoadStrategy(), this.cells, new EmptyTaskCallback(this));
        }
    }
}
