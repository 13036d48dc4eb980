/*
 * Completion callback for the insert started by CellReloadTask; onComplete does nothing, so that
 * chain ends here.
 */
package com.ss.android.lockscreen.activity.lock;

import com.ss.android.lockscreen.cache.task.DatabaseManager;

public class EmptyTaskCallback implements DatabaseManager.TaskCallback {
    final CellReloadTask owner;

    EmptyTaskCallback(CellReloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }
}
