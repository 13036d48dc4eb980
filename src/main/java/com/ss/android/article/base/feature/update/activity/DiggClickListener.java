/*
 * Handles the digg button on one reply row in the detail fragment's comment list. It asks the
 * adapter whether the reply can still be digged. If so, it plays the button's digg effect and
 * updates the reply's count, its userDigg flag and the shown text.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.model.Comment;

public class DiggClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment.CommentAdapter holder;

    final Comment reply;

    final UpdateDetailFragment.CommentViewHolder viewHolder;

    DiggClickListener(UpdateDetailFragment.CommentAdapter holder, Comment reply,
            UpdateDetailFragment.CommentViewHolder viewHolder) {
        this.holder = holder;
        this.reply = reply;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11368, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11368, new Class[]{View.class}, Void.TYPE);
        } else if (reply != null && reply.user != null) {
            // canDigg is checked first, so a reply the adapter refuses is left untouched.
            if (holder.canDigg(reply)) {
                // The count changes only when the row's digg view and the fragment's root view
                // exist, so the model and the view always change together.
                if (viewHolder != null && viewHolder.diggLayout != null && holder.owner.rootView != null) {
                    holder.owner.trackEvent("replier_digg_click");
                    viewHolder.diggLayout.onDiggClicked();
                    reply.diggCount++;
                    reply.userDigg = true;
                    viewHolder.diggLayout.setSelected(true);
                    // The shown text comes from the already incremented count, so a reply at 5
                    // shows the formatted value of 6.
                    viewHolder.diggLayout.setText(ViewUtils.formatCount(reply.diggCount));
                }
            }
        }
    }
}
