/*
 * Runnable that marks the comment source as the detail bottom bar, reports an enter_comment event
 * for the current media, then opens the comment list on the fragment.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;

public class CommentEnterRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    final ShortVideoDetailFragment holder;

    CommentEnterRunnable(ShortVideoDetailFragment shortVideoDetailFragment) {
        this.holder = shortVideoDetailFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21666, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21666, new Class[0], Void.TYPE);
            return;
        }
        // The source is set before sendEvent, so the params passed to it already hold the new
        // value.
        this.holder.getDetailParams().setCommentSource("detail_bottom_bar");
        DetailEventReporter.sendEvent(this.holder.getDetailParams().getMedia(), this.holder.getDetailParams(), "enter_comment", this.holder.getDetailParams().getEventExtra());
        // The event is sent even without a comment panel; showCommentList runs only when
        // getCommentPanel returns non-null.
        if (this.holder.getCommentPanel() != null) {
            this.holder.showCommentList();
        }
    }
}
