/*
 * Runs once the delete requested by CellRemoveCallback completes, then inserts the remaining cells
 * it was given, so the insert follows the delete. The activity is reached through
 * CellRemoveCallback's CellAdvanceListener. The insert's completion goes to
 * CellRemoveDoneCallback, which does nothing.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;

import java.util.List;

public class CellRemoveTask implements DatabaseManager.TaskCallback {
    public static ChangeQuickRedirect redirector;
    final List cells;
    final CellRemoveCallback owner;

    CellRemoveTask(CellRemoveCallback owner, List cells) {
        this.owner = owner;
        this.cells = cells;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 17409, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 17409, new Class[0], Void.TYPE);
        } else {
            DatabaseManager.getInstance().insertAsync(this.owner.owner.activity, new AdLoadStrategy(), this.cells, new CellRemoveDoneCallback(this));
        }
    }
}
