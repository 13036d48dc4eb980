/*
 * Declares the SMS login view contract: show a login result with its platform, success text, error
 * id and a captcha callback, and restart the code countdown.
 */
package com.ss.android.account.v2.view;

import com.ss.android.account.mvp.BaseAccountView;
import com.ss.android.account.customview.captcha.CaptchaPresenter.CaptchaCallback;

public interface SmsLoginView extends BaseAccountView {
    void showLoginResult(String platform, String successText, int errorId, CaptchaCallback captchaCallback);

    public void restartCountdown();

}
