/*
 * Holds one process-wide AppInfoProvider. setConfig stores it and ignores null, so a later null
 * never clears an earlier value. getConfig returns it, or throws IllegalStateException while
 * nothing is set, so setConfig must run before any read.
 */
package com.ss.android.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AppInfoProvider;

public class AccountConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a value stored on one thread is visible to getConfig on other threads.
     */
    private static volatile AppInfoProvider config;

    public static void setConfig(AppInfoProvider config) {
        if (config != null) {
            AccountConfigHolder.config = config;
        }
    }

    public static AppInfoProvider getConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4672, new Class[0], AppInfoProvider.class)) {
            return (AppInfoProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4672, new Class[0], AppInfoProvider.class);
        } else if (config != null) {
            return config;
        } else {
            throw new IllegalStateException("not init TTAccount config");
        }
    }
}
