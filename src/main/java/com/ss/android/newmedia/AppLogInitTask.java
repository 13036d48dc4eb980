/*
 * Background thread that, after NamedThread's own run, registers the owning app for automatic
 * account sync and then initializes AppLog with the app's appLogConfig.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountSyncHelper;
import com.ss.android.common.applog.AppLog;

public class AppLogInitTask extends NamedThread {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    AppLogInitTask(NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18579, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18579, new Class[0], Void.TYPE);
            return;
        }
        super.run();

        // Account sync is registered first, so it has already run when AppLog.init is called.
        AccountSyncHelper.addAutoSyncAccount(owner);
        AppLog.init(owner, owner.appLogConfig);
    }
}
