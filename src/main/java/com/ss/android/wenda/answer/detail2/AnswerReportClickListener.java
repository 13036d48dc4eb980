/*
 * Report button handler that logs an "info_report" event and then has the host fragment reload
 * through refreshData.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnswerReportClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AnswerReportClickListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23682, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23682, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Logging comes first, so the event is recorded even if refreshData throws.
        host.logEvent("info_report");
        host.refreshData();
    }
}
