/*
 * Tapping a comment row starts a reply, unless the comment or its author is missing or the author
 * is the logged-in user.
 */
package com.ss.android.ugc.detail.comment.action;

import android.view.View;

import com.ss.android.account.SpipeData;

public class CommentClickListener implements View.OnClickListener {
    final CommentViewHolder holder;

    CommentClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.comment == null || holder.comment.getUser() == null || holder.comment.getUser().mUserId == SpipeData.getInstance().getUserId()) {
            return;
        }
        holder.reply();
    }
}
