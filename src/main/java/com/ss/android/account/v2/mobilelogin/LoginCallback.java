/*
 * Receives the result of a sign-in request and hands it to the presenter. Both outcomes first hide
 * the loading indicator if a view is attached. Errors then go to handleLoginError, and success
 * runs completeLogin followed by onLoginSuccess.
 */
package com.ss.android.account.v2.mobilelogin;

import com.ss.android.account.action.AccountResponse;
import com.ss.android.account.v2.request.Callback;
import com.ss.android.account.v2.view.LoginView;

/**
 * 登录callback, 处理登录的请求结果
 */
public class LoginCallback extends Callback<AccountResponse.LoginInfo> {
    final LoginPresenter presenter;
    final String platform;

    LoginCallback(LoginPresenter presenter, String platform) {
        this.presenter = presenter;
        this.platform = platform;
    }

    @Override
    public void onError(int code, String message, Object extra) {
        if (presenter.isViewAttached()) ((LoginView)presenter.getView()).dismissLoading();
        presenter.handleLoginError(platform, code, message, extra);
    }

    @Override
    public void onSuccess(AccountResponse.LoginInfo response) {
        if (presenter.isViewAttached()) ((LoginView)presenter.getView()).dismissLoading();
        // The subclass hook completeLogin runs first. onLoginSuccess may then show the contacts
        // prompt and finish the login.
        presenter.completeLogin(platform, response);
        presenter.onLoginSuccess(platform, response);
    }
}
