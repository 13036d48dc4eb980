/*
 * Runs when the delete dialog closes. A close without a prior confirm is logged as a cancel, using
 * the same params as the other delete events.
 */
package com.ss.android.ugc.detail.comment.action;

import android.content.DialogInterface;

import com.ss.android.common.analytics.EventLogger2;

import org.json.JSONObject;

public class DeleteDismissListener implements DialogInterface.OnDismissListener {
    final CommentViewHolder holder;
    final JSONObject params;

    DeleteDismissListener(CommentViewHolder holder, JSONObject params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!holder.deleteConfirmed) {
            EventLogger2.onEvent(holder.itemView.getContext(), "delete_confirm_popup", "cancel",
                    holder.comment.getIdValue(),
                    holder.comment.getSortTime(), params);
        }
        // Reset on every dismissal, so the flag does not carry over to the next delete dialog of
        // this reused holder.
        holder.deleteConfirmed = false;
    }
}
