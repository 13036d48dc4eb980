/*
 * Handles a choice in a comment item's menu dialog. Entry 0 copies the comment text to the
 * clipboard. Entry 1 reports to the item's callback with code 9 when holder.isOwnComment is true,
 * or code 14 otherwise, both with the anchor view. Any other entry does nothing. The holder and
 * anchor are fixed at construction, so each listener acts only on the item it was built for.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.DialogInterface;
import android.view.View;

import com.bytedance.common.utility.clipboard.ClipboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentMenuListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentItemView holder;
    final View anchorView;

    CommentMenuListener(CommentItemView holder, View anchorView) {
        this.holder = holder;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int choice is boxed as an Integer to match the Integer.TYPE signature handed to
        // PatchProxy; when isSupport accepts, the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7755,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7755,
                    new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (which) {
            case 0:
                // Copy is skipped when the item has no content view, so a menu on a partly built
                // item does nothing for entry 0.
                if (holder.contentView != null) {
                    ClipboardHelper.setText(holder.context, "", holder.contentView.getText());
                }
                break;
            case 1:
                if (holder.isOwnComment) {
                    if (holder.callback != null) {
                        holder.callback.onCallback(9, anchorView, holder);
                    }
                } else {
                    if (holder.callback != null) {
                        holder.callback.onCallback(14, anchorView, holder);
                    }
                }
                break;
            default:
                break;
        }
    }

}
