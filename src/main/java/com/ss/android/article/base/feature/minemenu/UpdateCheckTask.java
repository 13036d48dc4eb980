/*
 * Extends JsonUtils, whose constructor takes the thread name. On each run it reports the
 * UpdateChecker's state to the owner's handler as at most one empty message: 1 or 2 when the
 * checker is not ready, and 2 or 3 when it is.
 */
package com.ss.android.article.base.feature.minemenu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.update.UpdateChecker;

public class UpdateCheckTask extends JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CleanupController owner;
    final UpdateChecker updateChecker;

    UpdateCheckTask(CleanupController controller, String threadName, UpdateChecker checker) {
        super(threadName);
        this.owner = controller;
        this.updateChecker = checker;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10515, new Class[0], Void.TYPE);
        } else if (!this.updateChecker.isReady()) {
            // Report the result of the update check to the owner's handler
            if (!NetworkUtils2.isNetworkAvailable(this.owner.context)) {
                this.owner.handler.sendEmptyMessage(1);
                return;
            }
            this.owner.handler.sendEmptyMessage(2);
        } else if (!this.updateChecker.hasNewVersion()) {
            this.owner.handler.sendEmptyMessage(2);
        } else {
            this.owner.handler.sendEmptyMessage(3);
        }
    }
}
