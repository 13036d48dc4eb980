/*
 * Requests another comment page when the list stops scrolling and
 * RecyclerScrollUtils.shouldLoadMore agrees.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.slideguide.RecyclerScrollUtils;

public class ScrollLoadListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect redirectTarget;
    final CommentPanel panel;

    ScrollLoadListener(CommentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newState)}, this, redirectTarget, false, 21336, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newState)}, this, redirectTarget, false, 21336, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Checked only on the idle state, so one decision is made per scroll rather than per
        // frame.
        if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE) {
            // Taken from the HeaderAndFooterAdapter set in setupComments, not from CommentAdapter.
            int cCount = panel.recyclerView.getAdapter().getItemCount();
            // An empty adapter or a false result from commentPresenter.showLoadError() stops here,
            // before the scroll check.
            if (cCount > 0 && panel.commentPresenter.showLoadError()) {
                boolean trigger = RecyclerScrollUtils.shouldLoadMore(panel.recyclerView, cCount);
                if (trigger) {
                    panel.loadComments();
                }
            }
        }
    }

}
