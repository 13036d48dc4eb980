package com.ss.android.account.activity.api;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.AccountUrls;
import com.ss.android.account.action.AccountResponse;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mobile account requests of the login screens (send SMS code, refresh captcha, log in with
 * the code). Each runs off the main thread and answers the handler with message 10 and its result
 * object on success, or 11 with an {@link ActionResult} holding the server's error.
 */
public class AccountActions {
    private final Context context;

    public AccountActions(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sends the SMS code to a mobile number; retry (1) asks the server to send it again. */
    public void sendVerifyCode(WeakHandler handler, String mobile, String captcha, int type, int retry) {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new NameValuePair("mobile", StringUtils.mixEncode(mobile)));
        form.add(new NameValuePair("type", StringUtils.mixEncode(String.valueOf(type))));
        form.add(new NameValuePair("mix_mode", "1"));
        if (!TextUtils.isEmpty(captcha)) {
            form.add(new NameValuePair("captcha", captcha));
        }
        if (retry > 0) {
            form.add(new NameValuePair("retry_type", String.valueOf(retry)));
        }
        new Request(handler, AccountUrls.sendCodeUrl, form, new RefreshResult(type)).start();
    }

    /** Fetches a new captcha image for a request of the given type. */
    public void fetchAccountInfo(WeakHandler handler, int type) {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new NameValuePair("type", String.valueOf(type)));
        new Request(handler, AccountUrls.refreshCaptchaUrl, form, new ProfileResult(type)).start();
    }

    /** Logs in with the mobile number and the SMS code. */
    public void login(WeakHandler handler, String mobile, String code, String from) {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new NameValuePair("mobile", StringUtils.mixEncode(mobile)));
        form.add(new NameValuePair("code", StringUtils.mixEncode(code)));
        form.add(new NameValuePair("mix_mode", "1"));
        if (!TextUtils.isEmpty(from)) {
            form.add(new NameValuePair("from", from));
        }
        new Request(handler, AccountUrls.loginUrl, form, new UserInfoResult(0)).start();
    }

    private class Request extends BaseThread {
        private final WeakHandler handler;
        private final String url;
        private final List<NameValuePair> form;
        private final ActionResult result;

        Request(WeakHandler handler, String url, List<NameValuePair> form, ActionResult result) {
            super("AccountActions");
            this.handler = handler;
            this.url = url;
            this.form = form;
            this.result = result;
        }

        @Override
        public void run() {
            super.run();
            ActionResult answer = this.result;
            try {
                String response = NetworkUtils2.executePost(20480, this.url, this.form);
                if (TextUtils.isEmpty(response)) {
                    answer = fail(18, null);
                } else {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (STATUS_SUCCESS.equals(json.optString("message"))) {
                        this.result.parse(data != null ? data : new JSONObject());
                    } else {
                        answer = fail(data != null ? data.optInt("error_code", 0) : 0, data);
                    }
                }
            } catch (Throwable t) {
                answer = fail(AccountDelegate.getInstance().translateErrorCode(context, t), null);
            }
            if (this.handler != null) {
                Message msg = this.handler.obtainMessage(answer == this.result ? 10 : 11, answer);
                this.handler.sendMessage(msg);
            }
        }

        private ActionResult fail(int errorCode, JSONObject data) {
            ActionResult error = new ActionResult(this.result.captchaType);
            error.errorCode = errorCode;
            if (data != null) {
                error.errorMessage = data.optString("description");
                error.errorTip = data.optString("alert_text");
                error.captcha = data.optString("captcha");
            }
            return error;
        }
    }

    /** A request's outcome; on failure the error code, the server's message and a captcha image. */
    public static class ActionResult {
        public int errorCode;
        public String errorMessage;
        public String errorTip;
        public String captcha;
        /** The request type; a captcha refresh asks for this type again. */
        public int captchaType;

        public ActionResult(int type) {
            this.captchaType = type;
        }

        public boolean needCaptcha() {
            return !TextUtils.isEmpty(this.captcha);
        }

        void parse(JSONObject data) {
        }
    }

    /** Answer of a send-code request. */
    public static class RefreshResult extends ActionResult {
        public int retryTime;

        public RefreshResult(int type) {
            super(type);
        }

        @Override
        void parse(JSONObject data) {
            this.retryTime = data.optInt("retry_time", 30);
        }
    }

    /** Answer of a captcha refresh: the new image in accountInfo. */
    public static class ProfileResult extends ActionResult {
        public String accountInfo;

        public ProfileResult(int type) {
            super(type);
        }

        @Override
        void parse(JSONObject data) {
            this.accountInfo = data.optString("captcha");
        }
    }

    /** Answer of a login: the account as the server reports it. */
    public static class UserInfoResult extends ActionResult {
        public AccountResponse.LoginInfo loginInfo;

        public UserInfoResult(int type) {
            super(type);
        }

        @Override
        void parse(JSONObject data) {
            this.loginInfo = AccountResponse.LoginInfo.parse(data);
        }
    }
}
