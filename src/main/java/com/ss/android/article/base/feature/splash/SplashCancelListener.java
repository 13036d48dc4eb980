/*
 * Ends the progress-dialog wait from BaseSplashActivity.goMainActivity when the user cancels the
 * dialog, by back or by a touch outside it.
 */
package com.ss.android.article.base.feature.splash;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashCancelListener implements DialogInterface.OnCancelListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseSplashActivity activity;

    SplashCancelListener(BaseSplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 11053, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 11053, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // setFullScreen dismisses the dialog, drops the pending message 12 and moves on to the
            // main activity.
            activity.setFullScreen(false);
        }
    }
}
