/*
 * Handles verification-code results for a Callback<Void>. A what of 10 with a RefreshResult counts
 * as success. A what of 11 with an ActionResult dispatches an error carrying the resolveMessage
 * text.
 */
package com.ss.android.account.v2.request;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.activity.api.AccountActions;

public class SessionHandler implements WeakHandler.IHandler {
    final AccountRequester requester;
    final Callback callback;

    SessionHandler(AccountRequester requester, Callback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 10 && msg.obj instanceof AccountActions.RefreshResult) {
            if (callback != null) {
                // Success carries no data, matching the Void type parameter, so the RefreshResult
                // itself is not passed on.
                callback.dispatchSuccess(null);
            }
        } else if ((msg.what == 11)
                && (msg.obj instanceof AccountActions.ActionResult)) {
            AccountActions.ActionResult result = (AccountActions.ActionResult) msg.obj;
            if (callback != null) {
                callback.dispatchError(result.errorCode, requester.resolveMessage(result), result);
            }
        }

    }
}
