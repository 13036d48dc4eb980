/*
 * Connects the contacts-permission prompt to the end of a login. On either answer it finishes the
 * login on the presenter and posts a LoginCompleteEvent. Only a grant starts a contacts upload
 * before that.
 */
package com.ss.android.account.v2.mobilelogin;

import com.ss.android.account.action.AccountResponse;
import com.ss.android.account.action.ContactsUploader;
import com.ss.android.account.bus.event.LoginCompleteEvent;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.messagebus.MessageBus;

public class ContactsPermissionCallback extends PermissionsResultAction {

    /**
     * Presenter, platform key and login result are captured when the permission request is made,
     * and are passed unchanged to finishLogin.
     */
    final LoginPresenter presenter;
    final String platform;
    final AccountResponse.LoginInfo loginResult;

    ContactsPermissionCallback(LoginPresenter presenter, String platform, AccountResponse.LoginInfo loginResult) {
        this.presenter = presenter;
        this.platform = platform;
        this.loginResult = loginResult;
    }

    /**
     * 授权成功
     */
    @Override
    public void onGranted() {
        //上传通讯录
        ContactsUploader.uploadContacts(presenter.getContext(), 0, null);
        presenter.finishLogin(platform, loginResult);
        MessageBus.post(new LoginCompleteEvent());
    }

    /**
     * 授权失败
     */
    @Override
    public void onDenied(String perm) {
        presenter.finishLogin(platform, loginResult);
        MessageBus.post(new LoginCompleteEvent());
    }
}
