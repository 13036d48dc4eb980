/*
 * Builds one shared DeviceParameters provider on the first request and returns the same instance
 * afterwards. It first tries a provider loaded by class name, but only in the "local_test" channel
 * and only when the app's own account has user data "new_user" equal to true. Otherwise, or if
 * that fails, it uses DefaultDeviceParameters. An account passed to setAccount before a default
 * provider exists is held and applied when one is built.
 */
package com.ss.android.deviceregister.parameter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.deviceregister.core.RegisterConfig;

public class DeviceRegisterParameterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the unlocked null check in getParamsProvider sees a fully built provider.
     */
    private static volatile DeviceParameters provider;
    /**
     * Account from setAccount, held while no DefaultDeviceParameters exists.
     */
    private static Account pendingAccount;
    private static AccountManager accountManager;
    /**
     * Reused once found; a null result is looked up again on the next isNewUser call.
     */
    private static Account cachedAccount;
    private static String environment;

    public static DeviceParameters getParamsProvider(Context context) throws IllegalArgumentException {
        // When a Robust patch is installed, the call is dispatched to it and its result is
        // returned instead.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 15678, new Class[]{Context.class}, DeviceParameters.class)) {
            return (DeviceParameters) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 15678, new Class[]{Context.class}, DeviceParameters.class);
        }
        if (provider == null) {
            // The second check under the lock keeps two threads from each building a provider.
            synchronized (DeviceRegisterParameterFactory.class) {
                if (provider == null) {
                    // Checked only on creation, so a null context is accepted once a provider
                    // exists.
                    if (context == null) {
                        throw new IllegalArgumentException("context == null");
                    }
                    if (isNewUser(context)) {
                        try {
                            // Built by reflection through a constructor that takes a Context. Any
                            // failure, such as an absent class, is logged and leaves provider
                            // null, so the default below is used.
                            Class clazz = Class.forName("com.ss.android.deviceregister.newuser.DeviceParamsProvider");
                            provider = (DeviceParameters) clazz.getConstructor(Context.class).newInstance(context);
                            Logger.debug("DeviceRegisterParameterFactory", "create new user device param provider success");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Logger.error("DeviceRegisterParameterFactory", "class com.ss.android.deviceregister.newuser.DeviceParamsProvider not fount");
                        }
                    }
                    if (provider == null) {
                        provider = new DefaultDeviceParameters(context);
                        // Only a default provider receives the held account; one built by
                        // reflection does not.
                        if (pendingAccount != null) {
                            ((DefaultDeviceParameters) provider).setAccount(pendingAccount);
                        }
                    }
                }
            }
        }
        return provider;
    }

    public static void setAccount(Context context, Account account) {
        if (PatchProxy.isSupport(new Object[]{context, account}, null, changeQuickRedirect, true, 15683, new Class[]{Context.class, Account.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, account}, null, changeQuickRedirect, true, 15683, new Class[]{Context.class, Account.class}, void.class);
            return;
        }
        // A null or non-default provider cannot take the account now, so it is held for
        // getParamsProvider.
        if (provider instanceof DefaultDeviceParameters) {
            ((DefaultDeviceParameters) provider).setAccount(account);
        } else {
            pendingAccount = account;
        }
    }

    private static boolean isLocalTest() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 15682, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 15682, new Class[0], boolean.class)).booleanValue();
        }
        // Re-read on each call while still null or empty.
        if (TextUtils.isEmpty(environment)) {
            environment = RegisterConfig.getChannel();
        }
        return "local_test".equals(environment);
    }

    public static boolean isNewUser(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 15680, new Class[]{Context.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 15680, new Class[]{Context.class}, boolean.class)).booleanValue();
        }
        if (context == null) {
            return false;
        }
        // Outside that channel there is no account lookup and the answer is false.
        if (isLocalTest()) {
            if (cachedAccount == null) {
                cachedAccount = findAccount(context);
            }

            if (cachedAccount != null && accountManager != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; missing user data
                // (null) or "1" gives false.
                return Boolean.valueOf(accountManager.getUserData(cachedAccount, "new_user")).booleanValue();
            }
        }
        return false;
    }

    // Looks up the account of this package's type whose name is the app label.
    private static Account findAccount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 15681, new Class[]{Context.class}, Account.class)) {
            return (Account) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 15681, new Class[]{Context.class}, Account.class);
        }
        Account account = null;
        try {
            // Assigned before anything can fail, so isNewUser may see a manager even when no
            // account is found.
            accountManager = AccountManager.get(context);
            int id = context.getApplicationInfo().labelRes;
            String type = context.getPackageName();
            // Throws when the app has no label resource, and the catch below then returns null.
            String name = context.getString(id);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
                Account[] accounts = accountManager.getAccountsByType(type);
                for (Account acc : accounts) {
                    if (acc != null && name.equals(acc.name)) {
                        account = acc;
                        break;
                    }
                }
            }

        } catch (Throwable ex) {
            Logger.error("error to get account");
            ex.printStackTrace();
        }
        return account;
    }
}
