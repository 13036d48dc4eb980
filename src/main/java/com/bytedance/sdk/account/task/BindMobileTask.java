/*
 * Sends the bind-mobile request as a form post and delivers its result to a caller-supplied
 * callback. The constructor builds a BindMobileParams model, so each cast from BaseApiModel back
 * to BindMobileParams holds. The overridden ApiTask hooks forward to bind-specific methods:
 * buildParams encodes the form fields, and onSuccess and onFailure wrap the model in an ApiResult
 * and post it toward the callback.
 */
package com.bytedance.sdk.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sdk.account.api.config.ApiHostConfig;
import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.core.CallbackDispatcher;
import com.bytedance.sdk.account.debug.DebugConfig;
import com.bytedance.sdk.account.model.BaseApiModel;
import com.bytedance.sdk.account.model.BindMobileParams;
import com.bytedance.sdk.account.api.request.BaseAccountRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindMobileTask extends FormRequestTask<BaseApiModel> {

    /**
     * Weak, so the task does not keep the caller's callback alive; if it has been collected, the
     * dispatcher gets a cleared reference.
     */
    WeakReference<BaseAccountRequest> callbackRef;

    /**
     * Keeps the internally created debug callback reachable for the life of the task.
     */
    private BaseAccountRequest defaultCallback;

    public BindMobileTask(Context context, WeakHandler handler, String mobile, String code,
                          String password, String captchaInput, int unbindExist, BaseAccountRequest callback) {
        super(context, handler, ApiHostConfig.getBindMobileUrl(), new BindMobileParams(mobile, code, password, captchaInput, unbindExist));
        // A supplied callback always wins; without one, outside debug builds, the reference holds
        // null.
        if(callback == null && DebugConfig.isDebug()) {
            callback = createDefaultCallback();
            this.defaultCallback = callback;
        }

        this.callbackRef = new WeakReference<BaseAccountRequest>(callback);
    }

    private BaseAccountRequest createDefaultCallback() {
        return new BindMobileLogCallback(this);
    }

    public Map<String, String> buildBindParams(BindMobileParams model) {

        // Raw map, later filtered by FormRequestTask.executeHttp, which drops empty keys and
        // values.
        Map params = new HashMap();
        // The captcha field is sent only when the user typed one.
        if(!TextUtils.isEmpty(model.captchaInput)) {
            params.put("captcha", model.captchaInput);
        }
        // Sensitive values go through mixEncode, and mix_mode 1 is sent alongside them.
        params.put("code", StringUtils.mixEncode(model.code));
        params.put("mobile", StringUtils.mixEncode(model.mobile));
        params.put("password", StringUtils.mixEncode(model.password));
        // unbind_exist is turned into a string before encoding, so 1 becomes "1".
        params.put("unbind_exist", StringUtils.mixEncode(String.valueOf(model.unbindExist)));
        params.put("mix_mode", "1");
        return params;
    }

    public void parseBindResponse(JSONObject jsonObject, JSONObject jData, BindMobileParams model) throws Exception{

    }

    public void onBindSuccess(BindMobileParams model, JSONObject jData, JSONObject jsonObject) {

    }

    @Override
    public void onSuccess(BaseApiModel model) {

        dispatchSuccess((BindMobileParams) model);
    }

    @Override
    public void onSuccessWithData(BaseApiModel model, JSONObject jData, JSONObject jsonObject) {
        onBindSuccess((BindMobileParams) model, jData, jsonObject);
    }

    @Override
    public void parseResponse(JSONObject jsonObject, JSONObject jData, BaseApiModel model) throws Exception {

        parseBindResponse(jsonObject, jData, (BindMobileParams) model);
    }

    public void dispatchSuccess(BindMobileParams model) {

        // Success and failure build the same ApiResult with code 1012 and differ only in the
        // boolean flag.
        ApiResult<BindMobileParams> result = new ApiResult<>(true, 1012, model);
        post(new CallbackDispatcher(callbackRef, result));
    }

    @Override
    public void onFailure(BaseApiModel model) {
        dispatchFailure((BindMobileParams) model);
    }

    public void dispatchFailure(BindMobileParams model) {
        ApiResult<BindMobileParams> result = new ApiResult<>(false, 1012, model);
        post(new CallbackDispatcher(callbackRef, result));
    }

    @Override
    public Map buildParams(BaseApiModel model) {
        return buildBindParams((BindMobileParams) model);
    }
}
