/*
 * Forwards a click on a comment's view to the view holder so it opens the related profile, passing
 * the clicked view along.
 */
package com.ss.android.ugc.detail.comment.action;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentViewClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentViewHolder callback;

    CommentViewClickListener(CommentViewHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When a hot patch is registered in changeQuickRedirect, PatchProxy runs it instead of the
        // body; the same check opens the methods throughout these classes.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20838, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20838, new Class[]{View.class}, Void.TYPE);
        } else {
            callback.openProfile(v);
        }
    }
}
