/*
 * Copies the text of the long-pressed view to the clipboard when the copy item is picked in the
 * dialog from CommentLongClickListener. The context comes through that listener's
 * DetailCommentView, and the item index is not checked because the dialog offers only one item.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CopyTextDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final View anchorView;
    final CommentLongClickListener parent;

    CopyTextDialogListener(CommentLongClickListener parent, View anchorView) {
        this.parent = parent;
        this.anchorView = anchorView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 6932, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 6932, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.anchorView instanceof TextView) {
            ClipboardCompat.setText(this.parent.holder.context, "", ((TextView) this.anchorView).getText());
        }
    }
}
