/*
 * Scrolls the ReportActivity it was built with to the bottom on each click, unless PatchProxy
 * reports a redirect, in which case accessDispatch runs in place of the scroll.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    ReportClickListener2(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11801, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11801, new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is ignored, and only the held activity scrolls.
            this.activity.scrollToBottom();
        }
    }
}
