/*
 * Handles the confirm tap on the mobile login screen. It calls requestSendCode with a tracking tag
 * and passes the trimmed mobile number and code to the fragment's MobileLoginPresenter. Last, it
 * hides the soft keyboard.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.share.KeyboardUtils;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;

public class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MobileLoginFragment owner;

    ConfirmClickListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5236, new Class[]{View.class}, Void.TYPE)) {
            // The code request goes out before login. Both fields are trimmed, so surrounding
            // spaces never reach the presenter. The third login argument is true only when
            // loginType is above 1: loginType 2 gives true, and 1 gives false.
            owner.requestSendCode("mobile_login_click_confirm");
            ((MobileLoginPresenter) owner.getPresenter()).login(owner.mobileEditText.getText().toString().trim(),
                    owner.codeEditText.getText().toString().trim(), owner.loginType > 1);
            KeyboardUtils.hideKeyboard(owner.getActivity()); // 键盘顺手隐藏
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5236, new Class[]{View.class}, Void.TYPE);
        }
    }
}
