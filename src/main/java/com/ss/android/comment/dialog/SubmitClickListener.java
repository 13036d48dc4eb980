/*
 * Forwards a click on its view to the owning CommentInputDialog's onSendClicked. If a Robust patch
 * for this method is installed, the patch runs instead.
 */
package com.ss.android.comment.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 发布评论操作回调
 */
public class SubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentInputDialog controller;

    SubmitClickListener(CommentInputDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5345, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5345, new Class[]{View.class}, void.class);
            return;
        }
        // The dialog decides what sending means; this listener keeps no state of its own.
        controller.onSendClicked();
    }
}
