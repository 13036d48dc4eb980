/*
 * Completion callback for the insert started by CellRemoveTask; it ignores completion, so that
 * chain ends here.
 */
package com.ss.android.lockscreen.activity.lock;

import com.ss.android.lockscreen.cache.task.DatabaseManager;

public class CellRemoveDoneCallback implements DatabaseManager.TaskCallback {
    final CellRemoveTask owner;

    CellRemoveDoneCallback(CellRemoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }
}
