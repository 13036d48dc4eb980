/*
 * Dialog button handler that deletes one comment. It captures a CommentItem when the dialog is
 * built and passes it to the fragment's deleteComment on click. The dialog and which arguments are
 * ignored, so any button it is attached to triggers the delete.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;

public class PicGroupDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment fragment;
    /**
     * The item given at construction is the one deleted, whatever the fragment shows when the
     * click arrives.
     */
    final CommentItem info;

    PicGroupDialogClickListener(PicGroupDetailFragment fragment, CommentItem commentItem) {
        this.fragment = fragment;
        this.info = commentItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8020, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8020, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.fragment.deleteComment(this.info);
        }
    }
}
