/*
 * Posted by BaseSplashActivity.onConfigChanged; running it calls setFullScreen(true), which ends
 * the dialog wait and opens the main activity just as a cancel or the five-second message does.
 */
package com.ss.android.article.base.feature.splash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashTimeoutTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseSplashActivity activity;

    SplashTimeoutTask(BaseSplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11054, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11054, new Class[0], Void.TYPE);
        } else {
            activity.setFullScreen(true);
        }
    }
}
