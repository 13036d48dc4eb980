/*
 * Callback that BindMobileTask creates in debug builds when none is supplied; each handler just
 * shows a toast naming the outcome.
 */
package com.bytedance.sdk.account.task;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.model.BindMobileParams;
import com.bytedance.sdk.account.api.request.BaseAccountRequest;
import com.ss.android.common.util.ToastUtils;

public class BindMobileLogCallback extends BaseAccountRequest {

    /**
     * Strong reference back to the task, used only to reach its weakly held Context.
     */
    final BindMobileTask owner;

    BindMobileLogCallback(BindMobileTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSendCodeSuccess( ApiResult<BindMobileParams> apiResult) {
        ToastUtils.showMessage(owner.contextRef.get(), " BindMobileQueryObj success");
    }

    @Override
    public void onSendCodeError(ApiResult<BindMobileParams> apiResult, int error) {
        // The toast includes the numeric error so that failures can be told apart.
        ToastUtils.showMessage(owner.contextRef.get(), "  BindMobileQueryObj error " + error);
    }

    @Override
    public void onCaptcha( ApiResult<BindMobileParams> apiResult, String captcha) {
        ToastUtils.showMessage(owner.contextRef.get(), " BindMobileQueryObj captcha" + captcha);
    }

}
