/*
 * Handles a tap on the mobile login screen's send-code control. It asks the fragment's presenter
 * to send a verification code to the trimmed phone number, logs a click event when loginType
 * exceeds 1, and then calls the fragment's requestSendCode.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;

import org.json.JSONException;
import org.json.JSONObject;

 public class SendCodeClickListener implements View.OnClickListener {
     public static ChangeQuickRedirect changeQuickRedirect;
     final MobileLoginFragment fragment;

     SendCodeClickListener(MobileLoginFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onClick(View v) {
         // When PatchProxy reports a replacement for this method, the call is forwarded to it and
         // the body below is skipped.
         if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5233, new Class[]{View.class}, Void.TYPE)) {
             PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5233, new Class[]{View.class}, Void.TYPE);
         } else {
             ((MobileLoginPresenter) this.fragment.getPresenter()).sendVerificationCode(fragment.mobileEditText.getText().toString().trim(), this.fragment.loginType > 1);
             // This is the same loginType test that was passed to sendVerificationCode.
             if (this.fragment.loginType > 1) {
                 JSONObject params = new JSONObject();

                 try {
                     params.put("button_name", "verification_code");
                 } catch (JSONException e) {
                     // If put fails, the event is still reported, with params left empty.
                     ;
                 }

                 this.fragment.reportEvent("auth_mobile_click", this.fragment.source, params);
             }

             // This runs for every login type, after the code request.
             this.fragment.requestSendCode("mobile_login_send_auth");
         }
     }
 }
