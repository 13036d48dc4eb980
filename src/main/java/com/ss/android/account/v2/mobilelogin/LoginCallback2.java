/*
 * Handles the result of a verification-code request started by the presenter's sendCode. On
 * success it clears the first-send flag, starts the presenter's countdown timer and restarts the
 * view's countdown. An error that carries a captcha opens the captcha prompt, and the answer
 * resends the code for the same phone; any other error restarts the countdown and shows the
 * message.
 */
package com.ss.android.account.v2.mobilelogin;

import com.ss.android.account.activity.api.AccountActions;
import com.ss.android.account.customview.captcha.CaptchaPresenter;
import com.ss.android.account.v2.request.Callback;

public class LoginCallback2 extends Callback<Void> {

    final MobileLoginPresenter presenter;
    final String phone;

    LoginCallback2(MobileLoginPresenter presenter,String phone){
        this.presenter=presenter;
        this.phone=phone;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // Once this is cleared, later sendCode calls pass the second request type instead of the
        // first.
        if(presenter.firstSend){
            presenter.firstSend=false;
        }
        presenter.helper.start();
        if(presenter.isViewAttached()) {
            presenter.getView().dismissLoading();
            presenter.getView().restartCountdown();
        }
    }

    @Override
    public void onError(int err, String desp, Object data) {
        if (presenter.isViewAttached()) {
            presenter.getView().dismissLoading();
        }

        if (CaptchaPresenter.isValidCaptchaResult(err, data)) {
            AccountActions.ActionResult actionResult = (AccountActions.ActionResult) data;
            if (presenter.isViewAttached()) {
                presenter.getView().showLoginResult(actionResult.captcha, desp, actionResult.captchaType, new LoginVerifyListener(this));
            }
        } else {
            if (presenter.isViewAttached()) {
                presenter.getView().restartCountdown();
                presenter.getView().showMessage(desp);
            }
        }
    }
}
