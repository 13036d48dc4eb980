/*
 * Checks how a reply row's text was laid out and hides the text view when almost none of it is
 * visible.
 */
package com.ss.android.article.base.feature.update.activity;

import android.text.Layout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EllipsisHideRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment.CommentViewHolder viewHolder;

    final UpdateDetailFragment.CommentAdapter holder;

    EllipsisHideRunnable(UpdateDetailFragment.CommentAdapter holder, UpdateDetailFragment.CommentViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE);
        } else if (viewHolder.replyContent != null) {
            Layout layout = viewHolder.replyContent.getLayout();
            // getLayout is null until the TextView has been laid out; in that case nothing
            // changes.
            if (layout != null) {
                int lineNum = layout.getLineCount();
                if (lineNum > 0) {
                    // hide the text when its last line is cut off right at the start
                    int ellipsis = layout.getEllipsisCount(lineNum - 1);
                    if (ellipsis > 0) {
                        // getEllipsisStart gives the offset within the last line where the
                        // ellipsis begins. A start of 1 leaves a single character before the
                        // ellipsis, so the view is hidden.
                        int pos = layout.getEllipsisStart(lineNum - 1);
                        if (pos < 2) {
                            viewHolder.replyContent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A layout with no lines at all is hidden as well.
                    viewHolder.replyContent.setVisibility(View.GONE);
                }
            }
        }
    }
}
