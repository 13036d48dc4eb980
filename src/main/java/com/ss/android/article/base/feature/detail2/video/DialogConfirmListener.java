/*
 * Dialog button handler bound to one comment: a press tells the fragment that this comment was
 * deleted, whichever button index arrives.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;
    /**
     * The comment captured when the dialog was built; it is passed to the fragment as it is.
     */
    final CommentItem item;

    DialogConfirmListener(VideoDetailFragment detail, CommentItem item) {
        this.detail = detail;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Argument types must match the patched signature, so the int is boxed and declared as
        // Integer.TYPE.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8447, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8447, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.detail.onCommentDeleted(this.item);
        }
    }
}
