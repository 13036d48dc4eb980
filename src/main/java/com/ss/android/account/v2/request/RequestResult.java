/*
 * Error result that AccountRequester builds when no network is available. It keeps the requester
 * alongside the code passed to ActionResult.
 */
package com.ss.android.account.v2.request;

import com.ss.android.account.activity.api.AccountActions;

/**
 * 网络不可用时派发的结果对象
 */
public class RequestResult extends AccountActions.ActionResult {
    final AccountRequester requester;

    RequestResult(AccountRequester requester, int code) {
        super(code);
        this.requester = requester;
    }
}
