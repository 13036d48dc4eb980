/*
 * Receives the outcome of the QQ single sign-on started in AuthorizeActivity.onResume and
 * delivered through QQSsoManager.handleLoginResult. Both cancel and error fall back to the web
 * authorization page, and success hands the three values to onQzoneComplete. Each path first
 * checks isDestroyed, because the result can arrive after the activity has gone.
 */
package com.ss.android.account.activity;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;

public class QzoneSsoCallback implements QQSsoManager.AuthCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AuthorizeActivity activity;

    QzoneSsoCallback(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], Void.TYPE);
        } else {
            // A cancelled sign-on does not end the login; the user is shown the web page instead.
            if (!this.activity.isDestroyed()) {
                this.activity.startAuth();
            }

        }
    }

    @Override
    public void onError(int errorCode, String errorDesc, String errorDetail) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode), errorDesc, errorDetail}, this, changeQuickRedirect, false, 4711, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), errorDesc, errorDetail}, this, changeQuickRedirect, false, 4711, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            // An error is handled the same way as a cancel; the code and the texts are not shown
            // to the user.
            if (!this.activity.isDestroyed()) {
                this.activity.startAuth();
            }

        }
    }

    @Override
    public void onSuccess(String accessToken, String openId, String expires) {
        if (PatchProxy.isSupport(new Object[]{accessToken, openId, expires}, this, changeQuickRedirect, false, 4712, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, openId, expires}, this, changeQuickRedirect, false, 4712, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            Logger.debug("AuthorizeActivity", "qzone sso complete");
            if (!this.activity.isDestroyed()) {
                // The values are passed by position: accessToken, openId and expires become the
                // uid, onlineTime and token arguments of onQzoneComplete.
                this.activity.onQzoneComplete(accessToken, openId, expires);
            }

        }
    }
}
