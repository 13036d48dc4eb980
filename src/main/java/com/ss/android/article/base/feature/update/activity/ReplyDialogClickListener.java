/*
 * Acts on the choice made in the reply menu built by ReplyLongClickListener, reading the reply and
 * the adapter from that parent listener.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReplyDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final ReplyLongClickListener parent;

    ReplyDialogClickListener(ReplyLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11366, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11366, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // which is the index of the tapped menu item. 0 is the copy entry and 1 the delete entry,
        // in the order ReplyLongClickListener lists them.
        switch (which) {
            case 0:
                // Copy is skipped for a null reply. Otherwise the reply's content goes to the
                // clipboard through the adapter's context.
                if (parent.reply != null)
                    ClipboardCompat.setText(parent.holder.context, "", parent.reply.content);
                break;
            case 1:
                // Deletion is delegated to the adapter with the parent's reply.
                parent.holder.deleteComment(parent.reply);
                break;
            // Any other index does nothing.
            default:
                break;
        }
    }
}
