/*
 * Receives the outcome of the presenter's quick login by phone and code. Both outcomes first
 * dismiss the loading view if one is attached. Success hands the number to onLoginFinish, and
 * failure hands it to onSendCodeFailed.
 */
package com.ss.android.account.v2.mobilelogin;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.api.request.BaseAccountRequest;
import com.bytedance.sdk.account.model.BindMobileParams;

public class MobileCodeCallback extends BaseAccountRequest{
    final MobileLoginPresenter presenter;
    final String mobile;

    MobileCodeCallback(MobileLoginPresenter presenter,String phone){
        this.presenter=presenter;
        this.mobile = phone;
    }

    @Override
    public void onSendCodeError(ApiResult<BindMobileParams> response, int error) {
        if (presenter.isViewAttached()) {
            presenter.getView().dismissLoading();
        }
        // The top-level error message wins; only when it is empty are the description and error
        // code taken from the response data, so a non-empty message keeps the error code passed
        // in.
        String desp = response.errorMsg;
        if(TextUtils.isEmpty(desp)){
            BindMobileParams params=response.data;
            if(params!=null){
                desp=params.errorDescription;
                error=params.errorCode;
            }
        }
        presenter.onSendCodeFailed(mobile, error, desp);
    }

    @Override
    public void onSendCodeResponse(ApiResult<BindMobileParams> response, String rawJson) {

    }

    @Override
    public void onSendCodeSuccess(ApiResult<BindMobileParams> response) {
        if (presenter.isViewAttached()) {
            presenter.getView().dismissLoading();
        }
        presenter.onLoginFinish(mobile);
    }
}
