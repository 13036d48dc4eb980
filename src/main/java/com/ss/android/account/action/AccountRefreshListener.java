package com.ss.android.account.action;

/**
 * Told by SpipeData after every account refresh: success, and the action or error text resource.
 */
public interface AccountRefreshListener {
    void onAccountRefresh(boolean success, int action);
}
