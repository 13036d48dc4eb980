/*
 * Returns an AccountApi whose two calls each build a new task and start it. The result reaches the
 * caller's callback through a CallbackDispatcher that the task posts.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.api.request.BaseAccountRequest;
import com.bytedance.sdk.account.api.request.BaseDataRequest;
import com.bytedance.sdk.account.task.QuickLoginTask;
import com.bytedance.sdk.account.task.SendCodeTask;

/** Hands out the account API: each call runs as its task. */
public class AccountApiFactory {
    public static AccountApi get(Context context) {
        // The application context is captured instead of the given one, so the returned api keeps
        // no reference to the caller's context.
        final Context appContext = context.getApplicationContext();
        return new AccountApi() {
            @Override
            public void sendCode(String mobile, String captcha, int type, BaseDataRequest callback) {
                // Each call gets its own task, and a null handler is passed in.
                new SendCodeTask(appContext, null, mobile, captcha, type, callback).start();
            }

            @Override
            public void quickLogin(String mobile, String code, String captcha, int unbindExist, BaseAccountRequest callback) {
                new QuickLoginTask(appContext, null, mobile, code, captcha, callback).start();
            }
        };
    }
}
