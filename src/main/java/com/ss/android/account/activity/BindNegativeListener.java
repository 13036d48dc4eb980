package com.ss.android.account.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the bind-exist dialog: cancels it, so BindCancelListener tells the callback.
 */
public class BindNegativeListener implements DialogInterface.OnClickListener {
    final AuthorizeActivity activity;

    BindNegativeListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
