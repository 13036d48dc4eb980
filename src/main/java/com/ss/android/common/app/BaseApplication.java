/*
 * Base Application that stores itself as a static context in onCreate, and lets startActivity be
 * called on this non-Activity context by adding the new-task flag when it is missing. Subclasses
 * supply the AppCallbacks methods. Each override first asks Robust's PatchProxy whether a patch
 * applies; if so, the patch runs and the built-in body, including the super call, is skipped.
 */
package com.ss.android.common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;

public abstract class BaseApplication extends Application implements AppCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static BaseApplication instance;
    /**
     * Stays null until onCreate has run its own body, so getAppContext returns null before then,
     * or when a patch replaces onCreate.
     */
    private static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14140, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14140, new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        appContext = this;
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 14141, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 14141, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Intent.FLAG_ACTIVITY_NEW_TASK: an Application context is not
        // an Activity, so Android requires this flag to start an activity from it. The flag is
        // added only when missing, and other caller flags are kept.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
    }
}
