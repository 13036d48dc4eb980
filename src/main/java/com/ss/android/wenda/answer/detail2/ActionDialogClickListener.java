/*
 * Dialog button handler that passes the comment item captured at construction back to the answer
 * detail fragment. The button index is ignored, so every button of the dialog it is attached to
 * triggers the same action.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;

public class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;
    /**
     * The comment item this listener acts on; it is fixed at construction and never reassigned, so
     * each item needs its own listener instance.
     */
    final CommentItem payload;

    ActionDialogClickListener(AnswerDetailFragment presenter, CommentItem payload) {
        this.presenter = presenter;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 23670, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 23670, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        AnswerDetailFragment.access$2300(presenter, payload);
    }
}
