/*
 * Sync adapter that triggers the same message sync for every sync request, whatever the account,
 * extras or authority. It uses the SyncService from AppServiceLocator when one is returned, and
 * otherwise starts the MessageHandler service by class name. The SyncResult is never filled in,
 * and any failure while starting is swallowed.
 */
package com.ss.android.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.AppServiceLocator;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    private void startMessageSync() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4671, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4671, new Class[0], Void.TYPE);
        } else if (getContext() != null) {
            try {
                AppServiceLocator.SyncService service = AppServiceLocator.getService();
                if (service != null) {
                    service.startSync(getContext());
                } else {
                    // Resolved by name at run time; if the class cannot be found, the resulting
                    // exception is caught below and no service starts.
                    getContext().startService(new Intent(getContext(), Class.forName("com.ss.android.newmedia.message.MessageHandler")));
                }
            } catch (Throwable e) {
                // failures to start the sync are ignored
            }
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        if (PatchProxy.isSupport(new Object[]{account, bundle, authority, contentProviderClient, syncResult}, this, changeQuickRedirect, false, 4670, new Class[]{Account.class, Bundle.class, String.class, ContentProviderClient.class, SyncResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{account, bundle, authority, contentProviderClient, syncResult}, this, changeQuickRedirect, false, 4670, new Class[]{Account.class, Bundle.class, String.class, ContentProviderClient.class, SyncResult.class}, Void.TYPE);
        } else {
            // None of the sync arguments are passed on, so every call triggers the same message
            // sync.
            startMessageSync();
        }
    }
}
