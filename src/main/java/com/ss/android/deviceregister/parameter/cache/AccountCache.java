/*
 * Keeps device ids as user data of a system account through AccountManager, with a pending map in
 * front. Writes go into the map and, once an account is known, queue a writer task for that
 * account on one shared single-thread executor. Reads look in the map first, then in the account's
 * data.
 */
package com.ss.android.deviceregister.parameter.cache;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the device ids in the user data of the app's system account, so that they outlive a
 * reinstall. Values set before the account is known wait in {@link #pending}.
 */
public class AccountCache extends ParamCache {
    /**
     * Static and single-threaded, so the queued account writes of every instance run one at a
     * time, off the caller's thread.
     */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();
    private static final String SEPARATOR = "\n";

    final Map<String, String> pending = new ConcurrentHashMap<String, String>();
    AccountManager manager;
    private volatile Account account;

    public AccountCache(Context context) {
        try {
            manager = AccountManager.get(context);
        } catch (Exception e) {
            manager = null;
        }
    }

    public void setAccount(Account account) {
        this.account = account;
        if (account != null && !pending.isEmpty()) {
            WRITER.execute(new AccountDataWriter(this, account));
        }
    }

    @Override
    public String getValue(String key) {
        String value = pending.get(key);
        // The map wins, so a value set but not yet written reads back; with no account or no
        // manager only the map answers, null if absent.
        if (value != null || account == null || manager == null) {
            return value;
        }
        try {
            return manager.getUserData(account, key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String[] getValues(String key) {
        String value = getValue(key);
        return TextUtils.isEmpty(value) ? null : value.split(SEPARATOR);
    }

    @Override
    public void setValue(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so such calls are dropped here instead
        // of throwing.
        if (key == null || value == null) {
            return;
        }
        pending.put(key, value);
        // Reading the volatile field once makes the check and the queued task use the same account
        // even if setAccount runs meanwhile.
        Account current = account;
        if (current != null) {
            WRITER.execute(new AccountDataWriter(this, current));
        }
    }

    @Override
    public void setValues(String key, String[] values) {
        // Example: {"a","b"} is stored as "a\nb", which getValues splits back; an empty array
        // stores "", which getValues returns as null.
        if (values != null) {
            setValue(key, TextUtils.join(SEPARATOR, values));
        }
    }
}
