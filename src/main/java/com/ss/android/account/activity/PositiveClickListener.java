package com.ss.android.account.activity;

import android.content.DialogInterface;

/**
 * Confirm button of AuthorizeActivity's confirm dialog: closes it and confirms through the callback.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    final AuthorizeActivity activity;
    final AuthorizeActivity.ConfirmCallback callback;

    PositiveClickListener(AuthorizeActivity activity, AuthorizeActivity.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
