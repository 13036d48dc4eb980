/*
 * Named background thread that calls goMainIfReady on the SplashActivity given to it, so that
 * activity's redirect lookup, listener registration and feed preload run off the thread that
 * starts it; SplashActivity.onCreate starts it as Splash-AsyncInit.
 */
package com.ss.android.article.lite.activity;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncInitThread extends NamedThread {
    public static ChangeQuickRedirect changeRedirect;
    final SplashActivity splashActivity;

    AsyncInitThread(SplashActivity splashActivity, String name) {
        super(name);
        this.splashActivity = splashActivity;
    }

    @Override public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14010, new Class[0], Void.TYPE);
            return;
        }
        splashActivity.goMainIfReady();
    }
}
