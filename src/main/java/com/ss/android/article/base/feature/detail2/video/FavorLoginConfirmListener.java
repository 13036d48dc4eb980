/*
 * Confirm-button handler of a login prompt: it closes the dialog if the view is valid, marks the
 * app as interacted, asks the account manager to refresh login from the detail activity and logs
 * the done event.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class FavorLoginConfirmListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    FavorLoginConfirmListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8449, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8449, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.detail.isViewValid()) {
            dialog.dismiss();
        }
        // These three steps run even when the view is no longer valid; only the dismiss depends on
        // that check.
        this.detail.app.setInteracted(true);
        this.detail.accountManager.refreshLogin(this.detail.getDetailActivity());
        EventLogger2.logEvent(this.detail.getDetailActivity(), "auth", "login_detail_favor_done");
    }
}
