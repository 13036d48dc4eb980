/*
 * Finishes the app exit through the BackPressRefreshHandler when ExitDownloadChecker reports a
 * cancel, but only if that back press was not going to refresh the feed.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.addownload.exitcheck.ExitDownloadChecker;

public class BackPressRefreshCallback implements ExitDownloadChecker.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BackPressRefreshHandler owner;
    /**
     * Holds the same canRefresh value that onResumeHook passed to checkOnExit, so the callback
     * acts on the decision already made for this press.
     */
    final boolean canRefresh;

    BackPressRefreshCallback(BackPressRefreshHandler owner, boolean canRefresh) {
        this.owner = owner;
        this.canRefresh = canRefresh;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10329, new Class[0], Void.TYPE);
        } else {
            // When canRefresh was true, a cancel does nothing here and the app stays open.
            if (!this.canRefresh) {
                this.owner.finishAndExit();
            }

        }
    }
}
