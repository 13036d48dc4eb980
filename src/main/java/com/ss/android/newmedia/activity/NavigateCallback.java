/*
 * Splash dialog callback bound to a url and an extras Bundle. Confirming records acceptance,
 * forwards the url and extras to the sender held in AbsSplashActivity.eventSenderRef, and finishes
 * the activity. Cancelling only finishes it.
 */
package com.ss.android.newmedia.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavigateCallback implements AbsSplashActivity.SplashDialogCallback {
    final AbsSplashActivity activity;
    final String url;
    final Bundle extras;

    NavigateCallback(AbsSplashActivity activity, String url, Bundle extras) {
        this.activity = activity;
        this.url = url;
        this.extras = extras;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18625, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18625, new Class[0], Void.TYPE);
            return;
        }
        activity.acceptWelcome();
        // Both the reference and its get result are checked. If there is no sender, the event is
        // skipped, but acceptance and finish still happen.
        if (AbsSplashActivity.eventSenderRef != null && AbsSplashActivity.eventSenderRef.get() != null) {
            // The application context is passed rather than the activity, which is about to
            // finish.
            AbsSplashActivity.eventSenderRef.get().sendEvent(activity.getApplicationContext(), url, extras);
        }
        // finish runs whether or not the event was sent.
        activity.finish();
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18626, new Class[0], Void.TYPE);
            return;
        }
        activity.finish();
    }
}
