/*
 * A Runnable that ReportActivity.scrollToBottom posts with a 100 ms delay. When it runs, and no
 * patch redirect applies, it calls fullScroll on the activity's scroll view.
 */
package com.ss.android.article.base.feature.user.social;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollToBottomTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    ScrollToBottomTask(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11798, new Class[0], Void.TYPE);
            return;
        }
        this.activity.scrollView.fullScroll(130);
    }
}
