/*
 * Resubmits a code request once the user answers a captcha, passing the entered text to the
 * presenter's sendCode together with the mobile number kept from construction.
 */
package com.ss.android.account.v2.mobilelogin;

import com.ss.android.account.customview.captcha.CaptchaPresenter;

public class CaptchaListener implements CaptchaPresenter.CaptchaCallback {
    final MobileLoginPresenter presenter;
    final String mobile;

    CaptchaListener(MobileLoginPresenter presenter,String mobile){
        this.presenter=presenter;
        this.mobile=mobile;
    }

    @Override
    public void onCaptchaEntered(String s) {
        presenter.sendCode(mobile, s);
    }


}
