/*
 * Thread that runs the base run and then adds and configures the auto-sync account.
 */
package com.ss.android.account;

import android.content.Context;

import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountSyncTask extends NamedThread {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed on unchanged to addAutoSyncAccount, which does nothing when it is null.
     */
    final Context context;

    AccountSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4594, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4594, new Class[0], Void.TYPE);
        } else {
            // The base run executes first. The account setup follows on this same thread.
            super.run();
            AccountSyncHelper.addAutoSyncAccount(this.context);
        }
    }
}
