/*
 * Cancel-button handler of a login prompt: it closes the dialog while the fragment's view is still
 * valid, then logs the cancel event under the auth category.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class FavorLoginCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    FavorLoginCancelListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8450, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(w)}, this, patchRedirect, false, 8450, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The dismiss is skipped once the view is gone, but the log below still runs, so a cancel
        // is recorded even then.
        if (this.detail.isViewValid()) {
            dialog.dismiss();
        }
        EventLogger2.logEvent(this.detail.getDetailActivity(), "auth", "login_detail_favor_cancel");
    }
}
