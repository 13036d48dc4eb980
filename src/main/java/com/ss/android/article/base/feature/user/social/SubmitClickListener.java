/*
 * Click listener for the activity's right button, set in init. Each click goes straight to
 * ReportActivity.submit, which performs every check, including duplicate submissions, missing
 * network, no reason chosen and empty text.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    SubmitClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11797, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11797, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.submit();
        }
    }
}
