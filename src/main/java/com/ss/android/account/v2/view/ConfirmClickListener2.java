/*
 * Handles the confirm tap on the SMS login screen. It passes a label to requestSendCode, asks the
 * presenter to log in with the trimmed phone number and code, then hides the soft keyboard.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.KeyboardUtils;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;

public class ConfirmClickListener2 implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    ConfirmClickListener2(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5204, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 5204, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The label is fixed for this button, and SendAuthClickListener passes a different one.
        // The cast on the next line assumes the fragment's presenter is a MobileLoginPresenter.
        host.requestSendCode("mobile_login_click_confirm");
        ((MobileLoginPresenter) host.getPresenter())
                .login(host.mobileInput.getText().toString().trim(), host.codeInput.getText().toString().trim(), false);
        // The keyboard is hidden only after both inputs have been read and handed to the
        // presenter.
        KeyboardUtils.hideKeyboard(host.getActivity());
    }
}
