/*
 * View contract that adds a message display and a loading indicator, shown and dismissed, to the
 * base account view.
 */
package com.ss.android.account.mvp;

/**
 * 说明：基于mvp的视图接口
 */

public interface AccountView extends BaseAccountView {

    void showMessage(String message);
    void dismissLoading();
    void showLoading();
}
