/*
 * Reports the welcome dialog's show and dismiss events to the activity's onWelcomeDismiss, with
 * true on show and false on dismiss. On dismiss it also finishes the activity unless
 * welcomeAccepted is set, so closing the dialog without accepting leaves the splash screen. Cancel
 * events are ignored.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DialogEventListener;

public class DialogFinishListener implements DialogEventListener {
    final AbsSplashActivity activity;

    DialogFinishListener(AbsSplashActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 18634, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 18634, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        activity.onWelcomeDismiss(dialog, true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 18635, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 18635, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        activity.onWelcomeDismiss(dialog, false);
        // welcomeAccepted is read after onWelcomeDismiss has run, so any change that call makes to
        // the flag is taken into account.
        if (!activity.welcomeAccepted) {
            activity.finish();
        }
    }

    /**
     * Nothing happens on cancel; finishing is decided only in onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
