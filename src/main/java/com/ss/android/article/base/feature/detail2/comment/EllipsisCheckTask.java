/*
 * Runs once, after CommentItemView.bindData posts it to the author info view, so the view's text
 * has been laid out when it checks. It hides the view when the text produced no lines or when
 * ellipsizing left fewer than two characters on the last line. A view that is not laid out yet, or
 * that shows at least two characters, is left as it is.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.text.Layout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hides the author info line when it has no lines or its last line is cut off before two characters.
 */
public class EllipsisCheckTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentItemView owner;

    EllipsisCheckTask(CommentItemView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7752, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7752, new Class[0], void.class);
            return;
        }
        if (owner.abstractView == null) {
            return;
        }
        Layout layout = owner.abstractView.getLayout();
        if (layout != null) {
            int n = layout.getLineCount();
            if (n > 0) {
                // Only the last line can carry the ellipsis, so it alone is checked; a count of 0
                // means nothing was cut.
                int ellipsisCount = layout.getEllipsisCount(n - 1);
                if (ellipsisCount > 0) {
                    int visibleLength = layout.getEllipsisStart(n - 1);
                    // E.g. an ellipsis start of 1 leaves one visible character before the
                    // ellipsis, so the line is hidden.
                    if (visibleLength < 2) {
                        owner.abstractView.setVisibility(View.GONE);
                    }
                }
            } else {
                owner.abstractView.setVisibility(View.GONE);
            }
        }
    }
}
