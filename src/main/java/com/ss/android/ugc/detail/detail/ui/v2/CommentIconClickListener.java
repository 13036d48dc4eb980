/*
 * Forwards each tap on the comment icon to the owning panel's CommentEntryListener, which the
 * panel receives non-null in its constructor, unless PatchProxy handles the click.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentIconClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    /**
     * The panel's listener field is read on every click, so a later change to that field takes
     * effect.
     */
    final CommentPanel panel;

    CommentIconClickListener(CommentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectTarget, false, 21335, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectTarget, false, 21335, new Class[]{View.class}, Void.TYPE);
        } else {
            panel.commentEntryListener.onCommentClick();
        }
    }
}
