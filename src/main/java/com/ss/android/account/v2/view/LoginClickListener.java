/*
 * Click listener that closes its AccountLoginActivity by calling dismissSelf. It does this on any
 * click, whichever view was tapped.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AccountLoginActivity activity;

    LoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5166, new Class[]{View.class}, Void.TYPE)) {
            activity.dismissSelf();
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5166, new Class[]{View.class}, Void.TYPE);
        }
    }
}
