/*
 * Takes the cached cells queried by CellAdvanceListener and drops the first one that shares the
 * advanced cell's groupId. It then starts a delete whose completion, through CellRemoveTask,
 * inserts the remaining rows.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.http.data.ScreenCell;

import java.util.ArrayList;
import java.util.List;

public class CellRemoveCallback implements DatabaseManager.ResultCallback<ScreenCell> {
    public static ChangeQuickRedirect redirector;
    final CellAdvanceListener owner;

    CellRemoveCallback(CellAdvanceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<ScreenCell> result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, redirector, false, 17408, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, redirector, false, 17408, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null result becomes an empty list, so the delete and the later insert still run.
        if (result == null) {
            result = new ArrayList();
        }
        int i = 0;
        while (result != null && i < result.size()) {
            // Only the first match is removed, and the loop breaks right after, so the index shift
            // caused by remove never matters. Example: groupIds 5, 7, 7 with cell 7 leave 5, 7.
            if (result.get(i).groupId == this.owner.cell.groupId) {
                result.remove(i);
                break;
            }
            i++;
        }
        DatabaseManager.getInstance().deleteAsync(this.owner.activity, new AdLoadStrategy(), new CellRemoveTask(this, result));
    }
}
