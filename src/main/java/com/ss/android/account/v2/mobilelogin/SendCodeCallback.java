/*
 * Handles the result of the presenter's sendMobileCode request. On success it clears the
 * first-send flag, starts the countdown timer and restarts the view's countdown, and on error it
 * shows a message.
 */
package com.ss.android.account.v2.mobilelogin;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.api.request.BaseDataRequest;
import com.bytedance.sdk.account.model.SendCodeParams;

public class SendCodeCallback extends BaseDataRequest {

    final MobileLoginPresenter presenter;

    SendCodeCallback(MobileLoginPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onSendCodeError(ApiResult<SendCodeParams> response, int error) {
        // All error handling, including building the message, is skipped while no view is
        // attached.
        if (presenter.isViewAttached()) {
            presenter.getView().dismissLoading();
            String desp = response.errorMsg;
            // If the top-level message is empty, the response data's description is used; if the
            // data is also null, the empty message is shown.
            if (TextUtils.isEmpty(desp)) {
                SendCodeParams accessData = response.data;
                if (accessData != null) {
                    desp = accessData.errorDescription;
                }
            }
            presenter.getView().showMessage(desp);
        }
    }

    @Override
    public void onSendCodeResponse(ApiResult<SendCodeParams> response, String rawJson) {

    }

    @Override
    public void onSendCodeSuccess(ApiResult<SendCodeParams> response) {

        if(presenter.firstSend){
            presenter.firstSend=false;
        }
        presenter.helper.start();
        if(presenter.isViewAttached()) {
            presenter.getView().dismissLoading();
            presenter.getView().restartCountdown();
        }
    }
}
