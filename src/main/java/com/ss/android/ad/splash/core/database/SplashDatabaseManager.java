/*
 * Keeps one process-wide SplashDatabase, built from the given context on the first request. Later
 * calls return that same instance and ignore their context argument.
 */
package com.ss.android.ad.splash.core.database;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashDatabaseManager extends SplashDatabase {
    public static ChangeQuickRedirect patchRedirect;//热修复标记

    private static volatile SplashDatabaseManager instance = null;

    private SplashDatabaseManager(Context context) {
        super(context);
    }

    public static SplashDatabaseManager getInstance(Context context) {
        // The target is null because the method is static. A registered patch replaces the whole
        // lookup.
        if(PatchProxy.isSupport(new Object[]{context},null,patchRedirect,true,5680,new Class[]{Context.class},SplashDatabaseManager.class)){
            return (SplashDatabaseManager)PatchProxy.accessDispatch(new Object[]{context},null,patchRedirect,true,5680,new Class[]{Context.class},SplashDatabaseManager.class);
        }
        // The first check skips locking once the instance exists. The second check, under the
        // lock, stops two racing threads from each building one. volatile makes the finished
        // object visible to readers that never take the lock.
        if (instance == null) {
            synchronized (SplashDatabaseManager.class) {
                if (instance == null)
                    instance = new SplashDatabaseManager(context);
            }
        }
        return instance;
    }
}
