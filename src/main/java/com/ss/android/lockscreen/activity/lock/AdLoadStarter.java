/*
 * Database task callback that chains a second step. When the first database task completes, it
 * inserts the captured cell list under an AdLoadStrategy.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;

import java.util.List;

public class AdLoadStarter implements DatabaseManager.TaskCallback {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    final List cells;

    AdLoadStarter(NewLockScreenActivity activity, List cells) {
        this.activity = activity;
        this.cells = cells;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17496, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17496, new Class[0], Void.TYPE);
            return;
        }
        // The insert runs asynchronously with the activity as context. Its completion goes to
        // EmptyLoadCallback, which does nothing, so nothing waits on or reacts to the insert
        // finishing.
        DatabaseManager.getInstance().insertAsync(activity, new AdLoadStrategy(), cells, new EmptyLoadCallback(this));
    }
}
