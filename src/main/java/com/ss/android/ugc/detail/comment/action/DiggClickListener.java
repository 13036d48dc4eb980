/*
 * Routes taps on a row's digg layout to CommentViewHolder.digg through DebouncedClickListener's
 * doClick hook.
 */
package com.ss.android.ugc.detail.comment.action;

import android.view.View;

import com.ss.android.account.share.DebouncedClickListener;

public class DiggClickListener extends DebouncedClickListener {
    final CommentViewHolder holder;

    DiggClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.digg();
    }
}
