/*
 * Send-code callback whose three handlers each show a toast describing the outcome, using the
 * owning SendCodeTask's context.
 */
package com.bytedance.sdk.account.task;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.model.SendCodeParams;
import com.bytedance.sdk.account.api.request.BaseDataRequest;
import com.ss.android.common.util.ToastUtils;

public class SendCodeLogCallback extends BaseDataRequest {

    /**
     * Needed only to reach the task's weakly held Context, which may already be gone when a toast
     * is shown.
     */
    final SendCodeTask owner;

    SendCodeLogCallback(SendCodeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSendCodeSuccess( ApiResult<SendCodeParams> apiResult) {
        ToastUtils.showMessage(owner.contextRef.get(), " SendCodeQueryObj success");
    }

    @Override
    public void onSendCodeError(ApiResult<SendCodeParams> apiResult, int error) {
        ToastUtils.showMessage(owner.contextRef.get(), "  SendCodeQueryObj error " + error);
    }

    @Override
    public void onCaptcha( ApiResult<SendCodeParams> apiResult, String captcha) {
        // The captcha string is appended directly after the label.
        ToastUtils.showMessage(owner.contextRef.get(), " SendCodeQueryObj captcha" + captcha);
    }

}
