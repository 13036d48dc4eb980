/*
 * Wraps AccountActions calls for verification codes, account info and sign-in. Each request builds
 * a handler that turns result messages into Callback calls and stores it on the callback. It then
 * checks the network and only afterwards starts the action through a WeakHandler. When offline,
 * the handler instead gets an error synchronously, so onError runs before the method returns. All
 * handlers take their error text from resolveMessage.
 */
package com.ss.android.account.v2.request;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.AccountResources;
import com.ss.android.account.action.AccountResponse;
import com.ss.android.account.activity.api.AccountActions;
import com.ss.android.common.util.NetworkUtils2;

/***
 * 处理移动登录相关的网络请求
 */
public class AccountRequester {

    Context context;
    private AccountActions accountManager;

    public AccountRequester(Context context) {
        // Holds the application context for string lookups and network checks. AccountActions
        // receives the context exactly as passed in.
        this.context = context.getApplicationContext();
        accountManager = new AccountActions(context);
    }

    /**
     * 发送验证码, 不开启重试
     */
    public void sendVerifyCode(String mobile, String locationCode, int from, Callback<Void> callback) {
        sendVerifyCodeWithRetry(mobile, locationCode, from, false, callback);
    }

    private String stripCountryCode(String mobile) {
        // Removes one leading "+86" or "86", so "+86123" and "86123" both become "123". Null or
        // empty input is returned as is.
        return TextUtils.isEmpty(mobile) ? mobile : mobile.replaceFirst("^((\\+86)|(86))", "");
    }

    /**
     * 发送验证码
     *
     * @param retry 是否重试
     */
    public void sendVerifyCodeWithRetry(String mobile, String locationCode, int from, boolean retry, final Callback<Void> callback) {
        SessionHandler sessionHandler = new SessionHandler(this, callback);
        callback.setHandler(sessionHandler);
        if (checkNetwork(sessionHandler)) {
            this.accountManager
                    .sendVerifyCode(new WeakHandler(Looper.getMainLooper(), sessionHandler),
                            stripCountryCode(mobile),
                            locationCode, from, retry ? 1 : 0
                    );
        }
    }

    /**
     * 获取账号信息
     * @param from 平台
     * @param callback 回调
     */
    public void loadAccountInfo(final int from, final Callback<String> callback) {
        ProfileHandler profileHandler = new ProfileHandler(this, callback);
        callback.setHandler(profileHandler);
        if(checkNetwork(profileHandler)) {
            // Unlike the other two requests, this WeakHandler is created without the main looper.
            this.accountManager.fetchAccountInfo(new WeakHandler(profileHandler), from);
        }
    }

    /**
     * 登录请求
     * @param account 账号, 去掉国家码后提交
     * @param code 验证码/session/token
     * @param from 来源
     * @param callback 回调
     */
    public void signIn(String account, String code, String from,
                           final Callback<AccountResponse.LoginInfo> callback) {
        BindHandler bindHandler = new BindHandler(this, callback);
        callback.setHandler(bindHandler);
        if(checkNetwork(bindHandler)) {
            this.accountManager.login(new WeakHandler(Looper.getMainLooper(), bindHandler),
                    stripCountryCode(account), code, from);
        }
    }

    public static boolean isRetryCode(int errorCode) {
        return errorCode == 1101 || errorCode == 1102 || errorCode == 1103;
    }

    /**
     * Error text priority is errorMessage, then errorTip, then a local string chosen by code. Code
     * 12 gives the network-unavailable text, 21 the parse-error text, and any other code the
     * default error.
     */
    String resolveMessage(AccountActions.ActionResult result) {
        //优先使用结果中的错误信息
        String tips = result.errorMessage;
        if (TextUtils.isEmpty(tips)) {
            if (!TextUtils.isEmpty(result.errorTip)) {
                tips = result.errorTip;
            } else if (result.errorCode == 12) {
                //无网络
                tips = context.getString(AccountResources.StringRes2.networkUnavailable);
            } else if (result.errorCode == 21) {
                tips = context.getString(AccountResources.StringRes2.parseError);
            } else {
                tips = context.getString(AccountResources.StringRes2.defaultError);
            }
        }
        return tips;
    }

    private boolean checkNetwork(WeakHandler.IHandler handler) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (handler != null) {
                // Builds the same shape the handlers treat as failure, with what 11 and an
                // ActionResult carrying code 12. Because errorMessage is set, resolveMessage
                // returns the network-unavailable text unchanged.
                RequestResult result = new RequestResult(this, 0);
                result.errorCode = 12;
                result.errorMessage = context.getString(AccountResources.StringRes2.networkUnavailable);
                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = result;
                handler.handleMsg(msg);
            }
            return false;
        } else {
            return true;
        }
    }
}
