package com.ss.android.account.activity;

import android.content.DialogInterface;

/**
 * Cancel (back key or cancel button) of the bind-exist dialog: tells the callback.
 */
public class BindCancelListener implements DialogInterface.OnCancelListener {
    final AuthorizeActivity activity;
    final AuthorizeActivity.ConfirmCallback callback;

    BindCancelListener(AuthorizeActivity activity, AuthorizeActivity.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
