/*
 * Maps the index of a tapped dialog menu entry to reply, delete or report on the comment's view
 * holder. The two flags set at construction decide the menu's layout: owners get reply, delete,
 * report; other users without delete rights get reply, report; other users with delete rights get
 * delete alone.
 */
package com.ss.android.ugc.detail.comment.action;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentViewHolder callback;

    /**
     * True when the comment belongs to the current user; in every branch this is checked before
     * isDeletable.
     */
    final boolean isOwner;

    final boolean isDeletable;

    CommentDialogClickListener(CommentViewHolder callback, boolean isOwner, boolean isDeletable) {
        this.callback = callback;
        this.isOwner = isOwner;
        this.isDeletable = isDeletable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 20837, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 20837, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        // The menu entries shift depending on whether the comment is the user's own and whether it can be deleted
        switch (which) {
            case 0:
                if (isOwner || !isDeletable) {
                    callback.reply();
                } else {
                    callback.showDeleteDialog();
                }
                break;
            case 1:
                if (isOwner) {
                    callback.showDeleteDialog();
                } else if (!isDeletable) {
                    callback.report();
                }
                break;
            // Only the owner layout has a third entry, so index 2 does nothing otherwise; index 1
            // likewise does nothing for a deletable comment of another user.
            case 2:
                if (isOwner) {
                    callback.report();
                }
                break;
        }
    }
}
