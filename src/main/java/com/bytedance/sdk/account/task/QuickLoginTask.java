/*
 * Sends a login form with a mobile number and SMS code to the quick-login url. The constructor
 * packs mobile, code and captcha into a BindMobileParams model. buildParams turns that model into
 * form fields. onSuccess and onFailure wrap the model in an ApiResult of type 1003 and post it in
 * a CallbackDispatcher.
 */
package com.bytedance.sdk.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.api.request.BaseAccountRequest;
import com.bytedance.sdk.account.core.CallbackDispatcher;
import com.bytedance.sdk.account.model.BaseApiModel;
import com.bytedance.sdk.account.model.BindMobileParams;
import com.ss.android.account.AccountUrls;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with mobile number and SMS code. The session comes back as the response's cookie; the
 * caller refreshes the account on success.
 */
public class QuickLoginTask extends FormRequestTask<BaseApiModel> {
    /**
     * Held weakly so a pending login does not keep the caller alive. A collected callback makes
     * CallbackDispatcher drop the result.
     */
    final WeakReference<BaseAccountRequest> callbackRef;

    public QuickLoginTask(Context context, WeakHandler handler, String mobile, String code, String captchaInput,
                          BaseAccountRequest callback) {
        super(context, handler, AccountUrls.quickLoginUrl, new BindMobileParams(mobile, code, null, captchaInput, 0));
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public Map buildParams(BaseApiModel model) {
        BindMobileParams params = (BindMobileParams) model;
        Map<String, String> map = new HashMap<>();
        // The captcha field is added only when one was typed. Mobile and code are sent mixEncoded,
        // with mix_mode set to 1.
        if (!TextUtils.isEmpty(params.captchaInput)) {
            map.put("captcha", params.captchaInput);
        }
        map.put("mobile", StringUtils.mixEncode(params.mobile));
        map.put("code", StringUtils.mixEncode(params.code));
        map.put("mix_mode", "1");
        return map;
    }

    @Override
    public void parseResponse(JSONObject jsonObject, JSONObject jData, BaseApiModel model) throws Exception {
    }

    @Override
    public void onSuccessWithData(BaseApiModel model, JSONObject jData, JSONObject jObj) {
    }

    @Override
    public void onSuccess(BaseApiModel model) {
        // The model is cast to BindMobileParams, so it must be the one the constructor built.
        post(new CallbackDispatcher(callbackRef, new ApiResult<>(true, 1003, (BindMobileParams) model)));
    }

    @Override
    public void onFailure(BaseApiModel model) {
        // On failure, the ApiResult constructor copies the model's error code and description into
        // error and errorMsg.
        post(new CallbackDispatcher(callbackRef, new ApiResult<>(false, 1003, (BindMobileParams) model)));
    }
}
