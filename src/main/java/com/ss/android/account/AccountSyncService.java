/*
 * Sync service whose binder comes from one SyncAdapter shared by all instances. The adapter is
 * created on the first onCreate from the application context under a static lock, and onBind
 * returns its binder.
 */
package com.ss.android.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountSyncService extends Service {
    public static ChangeQuickRedirect patchRedirect;
    private static SyncAdapter syncAdapter = null;
    /**
     * Static lock, so instances created at the same time still build only one adapter.
     */
    private static final Object syncLock = new Object();

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4595, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4595, new Class[0], Void.TYPE);
        } else {
            synchronized (syncLock) {
                if (syncAdapter == null) {
                    // The application context keeps the static adapter from holding this service
                    // instance.
                    syncAdapter = new SyncAdapter(this.getApplicationContext(), true);
                }

            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, since the adapter is still null before it.
        return PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 4596, new Class[]{Intent.class}, IBinder.class) ? (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 4596, new Class[]{Intent.class}, IBinder.class) : syncAdapter.getSyncAdapterBinder();
    }
}
