package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.model.BaseApiModel;

/**
 * Callback of one account API call (send code, quick login, bind mobile), told on the main thread by
 * {@link com.bytedance.sdk.account.core.CallbackDispatcher}: success, a captcha the server asks for,
 * or an error with its code.
 */
public abstract class ArticleAppData<R extends ApiResult<T>, T extends BaseApiModel> {
    public abstract void onSendCodeSuccess(R response);

    public abstract void onSendCodeError(R response, int error);

    /** The raw answer of the server; nothing to do by default. */
    public void onSendCodeResponse(R response, String rawJson) {
    }

    /** The server wants a captcha first; by default an error like any other. */
    public void onCaptcha(R response, String captcha) {
        onSendCodeError(response, response.error);
    }
}
