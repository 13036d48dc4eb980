/*
 * Handles the write-comment button. After the block check, it tags the tab name, reports a
 * comment_write_button event and shows the panel's shared comment dialog, creating the dialog on
 * first use.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;

public class CommentWriteClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final CommentPanel panel;

    CommentWriteClickListener(CommentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectTarget, false, 21337, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectTarget, false, 21337, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (panel.isCommentBlocked("comment_icon"))
            return;
        // A tab name of draw_bottom is kept. Any other value becomes comment_bottom, including
        // null, since equals is called on the literal.
        if (!"draw_bottom".equals(panel.activity.detailParams.getTabName())) {
            panel.activity.detailParams.setTabName("comment_bottom");
        }
        DetailEventReporter.reportCustomEvent(panel.detailContext.getDetailData(), panel.detailContext, "comment_write_button", panel.detailContext.getTabName());
        // Stored on the panel, so this button and showCommentDialog reuse one dialog.
        if (panel.commentDialog == null) {
            panel.commentDialog = panel.createCommentDialog();
        }
        panel.commentDialog.syncDraftState();
        panel.commentDialog.show();
    }

}
