/*
 * Combines the login and SMS-login view contracts and adds methods for tips, the code-button
 * state, phone errors and resets.
 */
package com.ss.android.account.v2.view;

public interface LoginView2 extends LoginView, SmsLoginView {

    public void showTipById(int id);

    void setCodeButtonState(boolean enabled, int time);

    void showPhoneError(String error);

    void clearInputs();

    void resetView();

}
