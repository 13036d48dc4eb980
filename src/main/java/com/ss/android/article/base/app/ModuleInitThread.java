/*
 * Thread that initialises the lock-screen depend manager with the given context away from the
 * caller's thread. It is given no name, so it takes the default thread name.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.LockScreenDependManager;

public class ModuleInitThread extends Thread {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;
    final Context context;

    ModuleInitThread(AppData app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6101, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6101, new Class[0], Void.TYPE);
        } else {
            LockScreenDependManager.getInstance().init(this.context);
        }
    }
}
