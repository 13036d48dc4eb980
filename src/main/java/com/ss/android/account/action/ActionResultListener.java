package com.ss.android.account.action;

/**
 * Told by SpipeData.notifyAccountResult when a profile change (such as a new user name) is answered.
 */
public interface ActionResultListener {
    void onActionResult(boolean success, int errorCode, String message);
}
