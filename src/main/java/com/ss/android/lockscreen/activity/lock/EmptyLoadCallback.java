/*
 * Completion callback for the asynchronous insert started by AdLoadStarter, which does nothing
 * when the insert finishes.
 */
package com.ss.android.lockscreen.activity.lock;

import com.ss.android.lockscreen.cache.task.DatabaseManager;

public class EmptyLoadCallback implements DatabaseManager.TaskCallback {
    final AdLoadStarter owner;

    EmptyLoadCallback(AdLoadStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {

    }
}
