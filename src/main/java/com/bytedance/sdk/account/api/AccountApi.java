package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.request.BaseAccountRequest;
import com.bytedance.sdk.account.api.request.BaseDataRequest;

/** The account calls of the mobile login screen. */
public interface AccountApi {
    /** Asks the server to send a code by SMS; type 8 first send, 9 resend. */
    void sendCode(String mobile, String captcha, int type, BaseDataRequest callback);

    /** Logs in with mobile and SMS code. */
    void quickLogin(String mobile, String code, String captcha, int unbindExist, BaseAccountRequest callback);
}
