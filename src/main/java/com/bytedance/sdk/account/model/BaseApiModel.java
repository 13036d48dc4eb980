/*
 * Base request model: a type tag plus the error details that a failed call fills in.
 */
package com.bytedance.sdk.account.model;

import android.text.TextUtils;

public abstract class BaseApiModel {
    public int type;
    public int errorCode;
    public String errorDescription;
    public String captcha;
    public String alertText;

    public BaseApiModel(int type) {
        this.type = type;
    }

    public boolean isCaptchaRequired() {

        // Only codes 1101 to 1103 can require a captcha, and only when the server returned a
        // non-empty one.
        if(errorCode == 1101 || errorCode == 1102 || errorCode == 1103) {
            return !TextUtils.isEmpty(captcha);
        } else {
            return false;
        }
    }
}
