package com.ss.android.account;

/**
 * The name under which AppData reaches the account state; the state itself is {@link SpipeData}.
 */
public final class AccountManager {

    private AccountManager() {
    }

    public static SpipeData getInstance() {
        return SpipeData.getInstance();
    }
}
