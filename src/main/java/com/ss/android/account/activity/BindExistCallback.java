/*
 * Confirm callback for the bind-exist dialog, holding the auth token from the event. Confirming
 * logs in with that token: weixin uses the same token login as the already-logged-in path of
 * onBindExistEvent. Other platforms pass the token as the sixth argument of
 * loginWithSessionAndParams. Cancelling closes the activity.
 */
package com.ss.android.account.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindExistCallback implements AuthorizeActivity.ConfirmCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AuthorizeActivity activity;
    final String token;

    BindExistCallback(AuthorizeActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4715, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4715, new Class[0], Void.TYPE);
        } else if ("weixin".equals(this.activity.platform)) {
            this.activity.accountManager.loginWithToken(this.activity, "weixin", null, this.token, true);
        } else {
            // The result of either login arrives in AuthorizeActivity.onAccountRefresh.
            this.activity.accountManager.loginWithSessionAndParams(this.activity, this.activity.platform, null, null, null, this.token, true, null);
        }

    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], Void.TYPE);
        } else {
            this.activity.onBackPressed();
        }
    }
}
