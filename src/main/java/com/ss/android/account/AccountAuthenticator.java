/*
 * Android account authenticator in which no operation has local behaviour. Each method first asks
 * the Robust PatchProxy whether a patch registered on changeQuickRedirect handles that call, and
 * if so returns the patch's result. Otherwise it throws UnsupportedOperationException. The methods
 * share no state apart from the static redirect field, and they need no particular call order.
 */
package com.ss.android.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Static hook that each PatchProxy check below consults to decide whether a patch takes over
     * the method; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only hands the context to the framework base class, since the authenticator keeps no
     * instance fields of its own.
     */
    public AccountAuthenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // The argument array and the parameter-type array are each built twice, once for the
        // support check and once for the dispatch. Both must follow the method signature's order,
        // or the patched body would receive mismatched values.
        if (PatchProxy.isSupport(new Object[]{accountAuthenticatorResponse, accountType, authTokenType, requiredFeatures, options}, this, changeQuickRedirect, false, 4600, new Class[]{AccountAuthenticatorResponse.class, String.class, String.class, String[].class, Bundle.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{accountAuthenticatorResponse, accountType, authTokenType, requiredFeatures, options}, this, changeQuickRedirect, false, 4600, new Class[]{AccountAuthenticatorResponse.class, String.class, String.class, String[].class, Bundle.class}, Bundle.class);
        }
        // With no patch, adding an account is refused with an unchecked exception, not with a
        // result bundle or an error reported through the response object.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle options) throws NetworkErrorException {
        // Credential confirmation follows the same guard shape, passing the response, account and
        // options in signature order.
        if (PatchProxy.isSupport(new Object[]{accountAuthenticatorResponse, account, options}, this, changeQuickRedirect, false, 4601, new Class[]{AccountAuthenticatorResponse.class, Account.class, Bundle.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{accountAuthenticatorResponse, account, options}, this, changeQuickRedirect, false, 4601, new Class[]{AccountAuthenticatorResponse.class, Account.class, Bundle.class}, Bundle.class);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType) {
        // editProperties declares no checked exception, so its only possible fallback is an
        // unchecked one like the UnsupportedOperationException thrown below.
        if (PatchProxy.isSupport(new Object[]{accountAuthenticatorResponse, accountType}, this, changeQuickRedirect, false, 4599, new Class[]{AccountAuthenticatorResponse.class, String.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{accountAuthenticatorResponse, accountType}, this, changeQuickRedirect, false, 4599, new Class[]{AccountAuthenticatorResponse.class, String.class}, Bundle.class);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // Token requests pass the account, token type and options straight to the patch; there is
        // no local token lookup or cache to fall back on.
        if (PatchProxy.isSupport(new Object[]{accountAuthenticatorResponse, account, authTokenType, options}, this, changeQuickRedirect, false, 4602, new Class[]{AccountAuthenticatorResponse.class, Account.class, String.class, Bundle.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{accountAuthenticatorResponse, account, authTokenType, options}, this, changeQuickRedirect, false, 4602, new Class[]{AccountAuthenticatorResponse.class, Account.class, String.class, Bundle.class}, Bundle.class);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The expected return type given to PatchProxy is String here rather than Bundle, to match
        // this signature; the cast on the dispatch line relies on it.
        if (PatchProxy.isSupport(new Object[]{authTokenType}, this, changeQuickRedirect, false, 4603, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{authTokenType}, this, changeQuickRedirect, false, 4603, new Class[]{String.class}, String.class);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // Same guard as getAuthToken, with the same four arguments in the same order.
        if (PatchProxy.isSupport(new Object[]{accountAuthenticatorResponse, account, authTokenType, options}, this, changeQuickRedirect, false, 4604, new Class[]{AccountAuthenticatorResponse.class, Account.class, String.class, Bundle.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{accountAuthenticatorResponse, account, authTokenType, options}, this, changeQuickRedirect, false, 4604, new Class[]{AccountAuthenticatorResponse.class, Account.class, String.class, Bundle.class}, Bundle.class);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] features) throws NetworkErrorException {
        // Feature queries also throw when unpatched, so this authenticator answers no feature
        // check on its own.
        if (PatchProxy.isSupport(new Object[]{accountAuthenticatorResponse, account, features}, this, changeQuickRedirect, false, 4605, new Class[]{AccountAuthenticatorResponse.class, Account.class, String[].class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{accountAuthenticatorResponse, account, features}, this, changeQuickRedirect, false, 4605, new Class[]{AccountAuthenticatorResponse.class, Account.class, String[].class}, Bundle.class);
        }
        throw new UnsupportedOperationException();
    }
}
