/*
 * Adds a system account for this app and configures periodic sync for it through a content
 * provider authority, then removes other accounts of the same type under a different name.
 * startAutoSync runs that work on an AccountSyncTask thread. Any exception during setup is caught
 * and printed. The sync interval is read from the "app_setting" preferences, and a value of 0 or
 * below turns syncing off for the account.
 */
package com.ss.android.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountSyncHelper {
    public static ChangeQuickRedirect patchRedirect;

    public static void startAutoSync(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 4590, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 4590, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Runs the account setup on a separate thread rather than the caller's.
            AccountSyncTask task = new AccountSyncTask(context);
            task.start();
        }
    }

    public static void addAutoSyncAccount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 4591, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 4591, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            try {
                String type = context.getPackageName();
                // The account name is the app label and its type is the package name. A labelRes
                // of 0 makes getString throw, and the catch below absorbs it.
                String name = context.getString(context.getApplicationInfo().labelRes);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
                    Account account = new Account(name, type);
                    AccountManager accountManager = AccountManager.get(context);
                    // addAccountExplicitly returns false when the account already exists. The
                    // result is ignored, so sync settings are reapplied on every run.
                    accountManager.addAccountExplicitly(account, (String) null, (Bundle) null);
                    if (getSyncIntervalSeconds(context) > 0) {
                        int periodSec = getSyncIntervalSeconds(context);
                        Logger.debug("AccountManager", "addAutoSyncAccount: interval = " + periodSec);
                        ContentResolver.setIsSyncable(account, "com.ss.android.account.AccountProvider1206", 1);
                        ContentResolver.setSyncAutomatically(account, "com.ss.android.account.AccountProvider1206", true);
                        // The period is in seconds. The default 3600 gives an hourly sync.
                        ContentResolver.addPeriodicSync(account, "com.ss.android.account.AccountProvider1206", new Bundle(), (long) periodSec);
                    } else {
                        // A zero or negative interval marks the account as not syncable for this
                        // authority instead of scheduling sync.
                        ContentResolver.setIsSyncable(account, "com.ss.android.account.AccountProvider1206", 0);
                    }

                    // Remove stale accounts of this package that carry an old label
                    Account[] accounts = accountManager.getAccounts();
                    if (accounts != null) {
                        for (Account account1 : accounts) {
                            // Example: after the app label changes, the old-label account of the
                            // same package type is removed and only the current name stays.
                            if (account1 != null && !name.equals(account1.name) && type.equals(account1.type)) {
                                removeAccount(context, account1);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    private static int getSyncIntervalSeconds(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS. A missing key yields 3600 seconds.
        return PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 4593, new Class[]{Context.class}, Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 4593, new Class[]{Context.class}, Integer.TYPE) : context.getApplicationContext().getSharedPreferences("app_setting", 4).getInt("tt_account_syn_interval_second", 3600);
    }

    private static void removeAccount(Context context, Account account) {
        if (PatchProxy.isSupport(new Object[]{context, account}, (Object) null, patchRedirect, true, 4592, new Class[]{Context.class, Account.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, account}, (Object) null, patchRedirect, true, 4592, new Class[]{Context.class, Account.class}, Void.TYPE);
        } else if (account != null) {
            AccountManager accountManager = AccountManager.get(context);
            // removeAccountExplicitly exists from API 22. Older versions use the asynchronous
            // removeAccount with no callback or handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(account);
            } else {
                accountManager.removeAccount(account, null, null);
            }
        }

    }
}
