package com.ss.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.newmedia.message.MessageHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

/**
 * Job 26: the app keeps one system account of its own type whose periodic sync keeps it alive: its start
 * and the main screen's first resume add it, off the main thread.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the main screen opened in it has the first resume (which adds the account again)
@Config(instrumentedPackages = "com.ss.android.account")
public class AccountSyncHelperTest {
    private static final String AUTHORITY = "com.ss.android.account.AccountProvider1206";

    /** The app's account once it has it (and only it). */
    private static Account account(Application app) throws Exception {
        String label = app.getString(app.getApplicationInfo().labelRes);
        AccountManager manager = AccountManager.get(app);
        LocalServer.idleUntil("the app's account", () -> manager.getAccountsByType(app.getPackageName()).length == 1
                && label.equals(manager.getAccountsByType(app.getPackageName())[0].name));
        return manager.getAccountsByType(app.getPackageName())[0];
    }

    @Test
    public void addsOneSyncingAccountAndDropsStaleOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager manager = AccountManager.get(app);
        Account stale = new Account("old label", app.getPackageName());
        manager.addAccountExplicitly(stale, null, null);

        AppStartTest.startMain();
        Account account = account(app);
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        assertEquals(1, syncs.size());
        assertEquals(3600, syncs.get(0).period);
    }

    /**
     * As the system's sync manager: it binds the service that declares the adapter and starts a sync
     * on it (the adapter takes starts from the system's uid only); the adapter runs it only where a
     * provider holds the authority.
     */
    @Test
    public void aSyncTheSystemStartsStartsTheMessageService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = account(app);
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        assertEquals(AccountSyncService.class.getName(),
                app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        AccountSyncService service = Robolectric.buildService(AccountSyncService.class, bind).create().get();
        AtomicReference<SyncResult> finished = new AtomicReference<>();
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);

        ISyncAdapter.Stub.asInterface(service.onBind(bind)).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.set(result);
            }
        }, AUTHORITY, account, new Bundle());

        LocalServer.idleUntil("the sync finished", () -> finished.get() != null);
        assertFalse(finished.get().hasError());
        assertEquals(MessageHandler.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
