/*
 * Treats the welcome dialog's dismissal as a failed welcome step. Show and dismiss are reported to
 * onWelcomeDismiss with true and false. On dismiss it also sets welcomeFailed, saves that flag
 * through BaseAppData and runs the end-of-welcome steps. Unlike DialogFinishListener, it does not
 * check welcomeAccepted or call finish itself.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.DialogEventListener;

public class DialogStateListener implements DialogEventListener {
    final AbsSplashActivity activity;

    DialogStateListener(AbsSplashActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 18622, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 18622, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        activity.onWelcomeDismiss(dialog, true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 18623, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 18623, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        activity.onWelcomeDismiss(dialog, false);
        // The field is set before the save, so the value written is true; ContinueCallback reads
        // this same field to decide whether to skip the privacy dialog.
        activity.welcomeFailed = true;
        BaseAppData.setWelcomeFailed(activity.getApplicationContext(), activity.welcomeFailed);
        // onWelcomeFinished runs before onAfterWelcome, the same order ContinueCallback uses on
        // its failed path.
        activity.onWelcomeFinished();
        activity.onAfterWelcome();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
