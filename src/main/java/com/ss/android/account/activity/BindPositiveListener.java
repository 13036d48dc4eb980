package com.ss.android.account.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm button of the bind-exist dialog: closes it and asks once more with the message in
 * AuthorizeActivity's confirm dialog, which holds the callback.
 */
public class BindPositiveListener implements DialogInterface.OnClickListener {
    final AuthorizeActivity activity;
    final Activity context;
    final String message;
    final AuthorizeActivity.ConfirmCallback callback;

    BindPositiveListener(AuthorizeActivity activity, Activity context, String message,
                         AuthorizeActivity.ConfirmCallback callback) {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AuthorizeActivity.access$1700(this.activity, this.context, this.message, this.callback);
    }
}
