/*
 * When a dialog tied to the login fragment is dismissed, this listener calls cancelPending on the
 * fragment's presenter.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    DialogDismissListener(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the redirect check, the presenter is cast to MobileLoginPresenter, so a presenter
        // of any other type throws ClassCastException here.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 5207, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 5207, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        ((MobileLoginPresenter) host.getPresenter()).cancelPending();
    }
}
