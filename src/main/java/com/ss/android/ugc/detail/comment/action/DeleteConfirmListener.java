/*
 * Confirm-button handler of the delete dialog. It posts a type 2 CommentWrapper for the row's
 * comment and logs the confirmation with the shared params. It also sets deleteConfirmed, so the
 * dismissal that follows is not logged as a cancel.
 */
package com.ss.android.ugc.detail.comment.action;

import android.content.DialogInterface;

import com.ss.android.common.analytics.EventLogger2;
import com.ss.android.ugc.detail.comment.wrapper.CommentWrapper;

import org.json.JSONObject;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentViewHolder holder;
    final JSONObject params;

    DeleteConfirmListener(CommentViewHolder holder, JSONObject params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.
                postEvent(new CommentWrapper(
                        2, holder.comment));
        EventLogger2.onEvent(holder.itemView.getContext(), "delete_confirm_popup", "confirm",
                holder.comment.getIdValue(),
                holder.comment.getSortTime(), params);
        // DeleteDismissListener reads this flag and clears it again.
        holder.deleteConfirmed = true;
    }
}
