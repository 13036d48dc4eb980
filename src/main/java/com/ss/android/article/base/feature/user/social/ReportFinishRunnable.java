/*
 * Closes the ReportActivity it holds by calling finish() when run, unless PatchProxy reports a
 * redirect, in which case accessDispatch runs instead.
 */
package com.ss.android.article.base.feature.user.social;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportFinishRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a strong reference, so the activity stays reachable for as long as this runnable is
     * pending.
     */
    final ReportActivity activity;

    ReportFinishRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11804, new Class[0], Void.TYPE);
        } else {
            this.activity.finish();
        }
    }
}
