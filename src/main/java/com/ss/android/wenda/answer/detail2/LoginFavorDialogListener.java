/*
 * Dialog button handler for accepting login from the favorite prompt. It closes the dialog while
 * the fragment's view is valid, marks the app as interacted, opens login through the account
 * manager from the fragment's activity, and logs the matching auth event.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.EventLogger2;

public class LoginFavorDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    LoginFavorDialogListener(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 23672, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 23672, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the dismiss depends on view validity; the interaction flag, the login screen and
        // the event all run regardless, in that order.
        if (presenter.isViewValid()) {
            dialog.dismiss();
        }
        presenter.app.setInteracted(true);
        presenter.accountManager5.showLogin(presenter.getAnswerActivity());
        EventLogger2.onEvent(presenter.getAnswerActivity(), "auth", "login_detail_favor_done");
    }
}
