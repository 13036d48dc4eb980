/*
 * Long-pressing a comment row opens the action menu. It tells the menu whether the comment is the
 * logged-in user's own, and whether that user equals the holder's groupId.
 */
package com.ss.android.ugc.detail.comment.action;

import android.view.View;

import com.ss.android.account.SpipeData;

public class CommentLongClickListener implements View.OnLongClickListener {
    final CommentViewHolder holder;

    CommentLongClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.comment == null || holder.comment.getUser() == null) {
            return false;
        }
        holder.showMoreDialog(holder.comment.getUser().mUserId == SpipeData.getInstance().getUserId(), holder.groupId == SpipeData.getInstance().getUserId());
        return false;
    }
}
