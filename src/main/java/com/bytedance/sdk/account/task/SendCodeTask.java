/*
 * Asks the send-code url to send an SMS code. newParams builds the SendCodeParams model, and
 * buildParams turns it into form fields. parseResponse reads the retry countdown from the answer's
 * data. onSuccess and onFailure wrap the model in an ApiResult of type 1002, which a
 * CallbackDispatcher delivers to the weakly held callback.
 */
package com.bytedance.sdk.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.api.request.BaseDataRequest;
import com.bytedance.sdk.account.core.CallbackDispatcher;
import com.bytedance.sdk.account.debug.DebugConfig;
import com.bytedance.sdk.account.model.BaseApiModel;
import com.bytedance.sdk.account.model.SendCodeParams;
import com.ss.android.account.AccountUrls;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Asks the account server to send an SMS code to a mobile number (type 8 first send, 9 resend). */
public class SendCodeTask extends FormRequestTask<BaseApiModel> {
    WeakReference<BaseDataRequest> callbackRef;

    public SendCodeTask(Context context, WeakHandler handler, String mobile, String captchaInput, int type,
                        BaseDataRequest callback) {
        super(context, handler, AccountUrls.sendCodeUrl, newParams(mobile, captchaInput, type));
        // In a debug build, a missing callback is replaced by a SendCodeLogCallback for this task.
        // Otherwise a null callback leaves CallbackDispatcher nothing to call, and the result is
        // dropped.
        if (callback == null && DebugConfig.isDebug()) {
            callback = new SendCodeLogCallback(this);
        }
        this.callbackRef = new WeakReference<>(callback);
    }

    private static SendCodeParams newParams(String mobile, String captchaInput, int type) {
        SendCodeParams params = new SendCodeParams(mobile, null, type, 0);
        // A null or empty captcha leads buildParams to send no captcha field.
        params.captchaInput = captchaInput;
        return params;
    }

    @Override
    public Map buildParams(BaseApiModel model) {
        SendCodeParams params = (SendCodeParams) model;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(params.captchaInput)) {
            map.put("captcha", params.captchaInput);
        }
        map.put("mobile", StringUtils.mixEncode(params.mobile));
        // The code type is turned into text and mixEncoded like the mobile, so type 9 is sent as
        // mixEncode("9").
        map.put("type", StringUtils.mixEncode(String.valueOf(params.codeType)));
        map.put("mix_mode", "1");
        return map;
    }

    /**
     * The data's retry_time becomes the model's countdown, or 30 when the data has no such key.
     */
    @Override
    public void parseResponse(JSONObject jsonObject, JSONObject jData, BaseApiModel model) throws Exception {
        ((SendCodeParams) model).countdown = jData.optInt("retry_time", 30);
    }

    @Override
    public void onSuccessWithData(BaseApiModel model, JSONObject jData, JSONObject jObj) {
    }

    @Override
    public void onSuccess(BaseApiModel model) {
        // Success and failure differ only in the flag. On failure, ApiResult copies the model's
        // error code and description.
        post(new CallbackDispatcher(callbackRef, new ApiResult<>(true, 1002, (SendCodeParams) model)));
    }

    @Override
    public void onFailure(BaseApiModel model) {
        post(new CallbackDispatcher(callbackRef, new ApiResult<>(false, 1002, (SendCodeParams) model)));
    }
}
