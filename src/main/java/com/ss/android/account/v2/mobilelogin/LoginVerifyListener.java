/*
 * Resubmits a code request after a captcha prompt, reusing the presenter and phone held by the
 * callback that showed the prompt.
 */
package com.ss.android.account.v2.mobilelogin;

import com.ss.android.account.customview.captcha.CaptchaPresenter;

public class LoginVerifyListener implements CaptchaPresenter.CaptchaCallback {
    final LoginCallback2 callback;
    LoginVerifyListener(LoginCallback2 callback){
        this.callback=callback;
    }

    @Override
    public void onCaptchaEntered(String s) {
        callback.presenter.sendCode(callback.phone, s);
    }
}
