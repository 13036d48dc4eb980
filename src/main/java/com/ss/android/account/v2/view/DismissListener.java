/*
 * When the dialog it is attached to is dismissed, it calls cancelPending on the presenter of the
 * owning MobileLoginFragment.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;

public class DismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MobileLoginFragment owner;

    DismissListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without a registered patch, the dismiss always reaches the presenter, whatever dialog
        // instance is passed in.
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5237, new Class[]{DialogInterface.class}, Void.TYPE)) {
            ((MobileLoginPresenter) owner.getPresenter()).cancelPending();
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 5237, new Class[]{DialogInterface.class}, Void.TYPE);
        }
    }
}
