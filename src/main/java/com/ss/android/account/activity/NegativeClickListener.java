package com.ss.android.account.activity;

import android.content.DialogInterface;

/**
 * Cancel button of AuthorizeActivity's confirm dialog: cancels it, so the dialog's
 * CancelListener tells the callback.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    final AuthorizeActivity activity;

    NegativeClickListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
