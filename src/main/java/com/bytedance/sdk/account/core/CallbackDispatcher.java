/*
 * Runs on the main thread once a task posts it and routes one ApiResult to a callback that is held
 * only weakly. The callback gets exactly one of three calls: success, captcha or error.
 */
package com.bytedance.sdk.account.core;

import android.text.TextUtils;

import com.bytedance.sdk.account.ArticleAppData;
import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.model.BaseApiModel;

import java.lang.ref.WeakReference;

/** Hands a result to its callback (if still reachable): success, captcha required, or error. */
public class CallbackDispatcher<T extends BaseApiModel> implements Runnable {
    private final WeakReference<? extends ArticleAppData<ApiResult<T>, T>> callbackRef;
    private final ApiResult<T> result;

    public CallbackDispatcher(WeakReference<? extends ArticleAppData<ApiResult<T>, T>> callbackRef, ApiResult<T> result) {
        this.callbackRef = callbackRef;
        this.result = result;
    }

    @Override
    public void run() {
        // The callback may have been collected by the time this runs. If so, or if the reference
        // itself is null, the result is dropped.
        ArticleAppData<ApiResult<T>, T> callback = callbackRef == null ? null : callbackRef.get();
        if (callback == null) {
            return;
        }
        if (result.success) {
            callback.onSendCodeSuccess(result);
        } else if (result.data != null && result.data.isCaptchaRequired() && !TextUtils.isEmpty(result.data.captcha)) {
            callback.onCaptcha(result, result.data.captcha);
        } else {
            callback.onSendCodeError(result, result.error);
        }
    }
}
