/*
 * Dialog button handler for declining login from the favorite prompt. It closes the dialog if the
 * fragment's view is still valid, then logs the auth cancel event against the fragment's activity.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.EventLogger2;

public class LoginCancelDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    LoginCancelDialogListener(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 23673, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 23673, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The event is logged even when the view is no longer valid and the dialog stays open, so
        // every press is counted.
        if (presenter.isViewValid()) {
            dialog.dismiss();
        }
        EventLogger2.onEvent(presenter.getAnswerActivity(), "auth", "login_detail_favor_cancel");
    }
}
