/*
 * View contract for login screens. It adds message and hint display and result-returning activity
 * launches to AccountView.
 */
package com.ss.android.account.v2.view;

import android.content.Intent;

import com.ss.android.account.mvp.AccountView;

public interface LoginView extends AccountView {

    void showMessage2(String message);
    void showHint(String message);
    void startActivityForResult(Intent intent, int requestCode);
}
