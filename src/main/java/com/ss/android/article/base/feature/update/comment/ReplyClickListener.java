/*
 * Confirms the deletion of a reply on an update item. It logs the delete with a source label
 * derived from type, removes the reply from the local item through the manager, then starts a
 * DeleteCommentThread with the manager's app context and handler. The local removal happens first,
 * so the list changes without waiting for the request.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.UpdateItem;

public class ReplyClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItem item;
    final Comment option;
    final UpdateItemManager owner;
    final int type;

    ReplyClickListener(UpdateItemManager owner, int type, UpdateItem item, Comment option) {
        this.owner = owner;
        this.type = type;
        this.item = item;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11490, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11490, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        String from = "none";
        // Only type 0 maps to a label, "reply_update"; every other type is logged as "none".
        switch (this.type) {
            case 0:
                from = "reply_update";
                break;
        }
        this.owner.logDelete(from);
        this.owner.removeReply(this.item, this.option.id);
        // Uses option.id, the same id just removed locally, so the request and the local state
        // refer to the same reply.
        new DeleteCommentThread(this.owner.appContext, this.owner.handler, this.option.id, 6, true).start();
    }
}
