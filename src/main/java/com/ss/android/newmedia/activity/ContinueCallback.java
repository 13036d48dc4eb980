/*
 * Splash dialog callback. Confirming records acceptance and then either finishes the welcome flow,
 * when the welcome step has failed, or moves on to the privacy dialog. Cancelling closes the
 * activity.
 */
package com.ss.android.newmedia.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContinueCallback implements AbsSplashActivity.SplashDialogCallback {
    final AbsSplashActivity activity;

    ContinueCallback(AbsSplashActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18627, new Class[0], Void.TYPE);
            return;
        }
        // acceptWelcome runs before the welcomeFailed check, so acceptance is recorded on both
        // branches.
        activity.acceptWelcome();
        // A failed welcome skips the privacy dialog: onWelcomeFinished and then onAfterWelcome run
        // in that order, and the method returns.
        if (activity.welcomeFailed) {
            activity.onWelcomeFinished();
            activity.onAfterWelcome();
            return;
        }
        activity.showPrivacyDialog();
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18628, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18628, new Class[0], Void.TYPE);
            return;
        }
        activity.finish();
    }
}
