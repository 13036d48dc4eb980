/*
 * Negative-button handler for the delete-confirmation dialog; it only dismisses the dialog and
 * holds the row's holder.
 */
package com.ss.android.ugc.detail.comment.action;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    final CommentViewHolder holder;

    CancelDialogListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
