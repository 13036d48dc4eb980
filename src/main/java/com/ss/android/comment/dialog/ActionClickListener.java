/*
 * Routes a click on the view it is attached to into the owning CommentInputDialog's cancelWriting
 * method. The dialog reference is fixed at construction.
 */
package com.ss.android.comment.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 取消操作回调
 */
public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentInputDialog controller;

    ActionClickListener(CommentInputDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch is installed for this method, the patched code runs instead and the
        // original body is skipped.
        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5344, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5344, new Class[]{View.class}, void.class);
            return;
        }
        controller.cancelWriting();
    }
}
