/*
 * Runs one API call for a model and reports the outcome through subclass hooks. run() calls
 * executeRequest, which checks the context and the network, builds parameters with buildParams,
 * sends them with executeHttp and reads the JSON reply. A "success" message leads to
 * parseResponse, and anything else leads to handleError. The same model object collects every
 * result and error code, then goes to onSuccess or onFailure, and in debug builds also to the
 * handler.
 */
package com.bytedance.sdk.account.task;

import android.content.Context;
import android.os.Message;
import android.support.annotation.CallSuper;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sdk.account.core.BaseTask;
import com.bytedance.sdk.account.debug.DebugConfig;
import com.bytedance.sdk.account.model.BaseApiModel;
import com.bytedance.sdk.account.model.SendCodeParams;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：ApiTask是api封装类的基类，负责发送请求，解析api返回的数据等，具体包括以下步骤：
 * <p/>
 * <ol>
 * <li>根据model构建请求参数</li>
 * <li>调用executeHttp（）对数据进行发送</li>
 * <li>解析返回的JSONObject</li>
 * </ol>
 */
public abstract class ApiTask<T extends BaseApiModel> extends BaseTask {
    /**
     * The single model that every step writes into and every callback receives.
     */
    private T model;
    private String url;
    private WeakHandler handler;

    /**
     * Held weakly so the task does not keep the Context alive; once it is collected, requests fail
     * with error code 18.
     */
    protected WeakReference<Context> contextRef;


    /**
     * Constructs an ApiTask with the given arguments
     *
     * @param context 传入network类型判断等操作
     * @param handler 传入结果信息的回掉
     * @param url     api的url
     * @param model   参数的集合
     */
    public ApiTask(Context context,
                   WeakHandler handler,
                   String url,
                   T model) {
        this.contextRef = new WeakReference<>(context);
        this.handler = handler;
        this.model = model;
        this.url = url;
    }

    @Override
    public final void run() {


        // Stays false if executeRequest throws, so any exception ends in onFailure.
        boolean success = false;
        try {
            success = executeRequest();
        } catch (Throwable throwable) {
            // Maps the exception to an error code; a reply with no message field also lands here,
            // because getString throws.
            model.errorCode = NetUtils.checkApiException(contextRef.get(), throwable);
        }

        // Debug builds only: what 10 marks success and 11 failure, with the model attached.
        if (DebugConfig.isDebug() && handler != null) {
            //发消息到handler
            Message msg = handler.obtainMessage(success ? 10 : 11);
            msg.obj = model;
            handler.sendMessage(msg);
        }

        if (success) {
            onSuccess(model);
        } else {
            onFailure(model);
        }
    }

    //真正执行网络请求的地方
    private boolean executeRequest() throws Exception {
        if (contextRef.get() == null) {
            model.errorCode = 18;
            return false;
        }

        if (NetworkUtils2.getNetworkType(contextRef.get()) == NetworkUtils.NetworkType.NONE) {//如果网络状态为none
            model.errorCode = 12;
            return false;
        }

        String resp = executeHttp(url, buildParams(model));//发送请求解析
        if (StringUtils.isEmpty(resp)) {
            model.errorCode = 18;
            return false;
        } else {
            JSONObject jsonObject = new JSONObject(resp);
            JSONObject jData = jsonObject.optJSONObject("data");
            String mesage = jsonObject.getString("message");
            if ("success".equals(mesage)) {
                // A success reply without a data object still counts as success; only
                // parseResponse is skipped.
                if (jData != null) {
                    parseResponse(jsonObject, jData, model);
                }
                return true;
            } else {
                handleError(mesage, jsonObject, jData);
                return false;
            }
        }
    }

    /**
     * 处理返回的错误信息，将错误码、描述、验证码等填充到model中
     */
    @CallSuper
    public void handleError(String message, JSONObject jObj, JSONObject jData) {

        // Only an "error" message that has a data object changes the model; other failures keep
        // whatever error code the model already holds.
        if ("error".equals(message) && jData != null) {
            String apiName = jData.optString("name");
            if ("session_expired".equals(apiName)) {
                model.errorCode = 105;
            }

            // Subclasses see the raw error data before the fields below are overwritten.
            onSuccessWithData(model, jData, jObj);

            // A server error_code overrides any earlier value, such as 105 for an expired session;
            // without one, the earlier code is kept.
            model.errorCode = jData.optInt("error_code", model.errorCode);
            model.errorDescription = jData.optString("description");
            model.captcha = jData.optString("captcha");
            model.alertText = jData.optString("alert_text");

            // Dialog tips are read only for code 1001 on send-code models.
            if (model.errorCode == 1001 && model instanceof SendCodeParams) {
                ((SendCodeParams) model).dialogTips = jData.optString("dialog_tips");
            }
        }
    }

    /**
     * 由model构造请求参数，供executeRequest调用，具体实现在子类中
     */
    public abstract Map<String, String> buildParams(T model);

    /**
     * 解析返回结果，具体实现在子类中
     */
    public abstract void parseResponse(final JSONObject jsonObject, final JSONObject jData, T model) throws Exception;

    /**
     * 为网络请求提供方便的接口，具体实现在子类中
     */
    public abstract String executeHttp(String urlStr, Map<String, String> params) throws Exception;


    public abstract void onSuccess(T model);

    public abstract void onSuccessWithData(T model, JSONObject jData, JSONObject jObj);

    public abstract void onFailure(T model);

}
