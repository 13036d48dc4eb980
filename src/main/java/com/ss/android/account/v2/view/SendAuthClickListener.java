/*
 * Handles the send-code tap. It asks the presenter to send a verification code to the trimmed
 * phone number, then passes this button's label to requestSendCode.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;

public class SendAuthClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    SendAuthClickListener(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5201, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 5201, new Class[]{View.class}, Void.TYPE);
            return;
        }
        ((MobileLoginPresenter) host.getPresenter())
                .sendVerificationCode(host.mobileInput.getText().toString().trim(), false);
        // Here the label is passed after the presenter call, whereas the confirm listener passes
        // its label before logging in.
        host.requestSendCode("mobile_login_send_auth");
    }
}
