/*
 * Connects EmptyStatusHandler to a CommentPanel. Fetched comment lists go into the panel's
 * adapter, and a tap on the status indicator requests comments again through the panel.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.ugc.detail.detail.ui.EmptyDataStatusIndicatorLayout;
import com.ss.android.ugc.detail.detail.ui.EmptyStatusHandler;

import java.util.List;

public class CommentStatusHandler extends EmptyStatusHandler {

    /**
     * This class's own redirect field, separate from the inherited redirectTarget; this class's
     * methods consult it.
     */
    public static ChangeQuickRedirect redirectTarget2;
    final CommentPanel panel;

    CommentStatusHandler(CommentPanel panel, EmptyDataStatusIndicatorLayout indicatorLayout, StatePage listFooter, DataChecker dataChecker) {
        super(indicatorLayout, listFooter, dataChecker);
        this.panel = panel;
    }

    @Override
    public void showData(List data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, redirectTarget2, false, 21338, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, redirectTarget2, false, 21338, new Class[]{List.class}, Void.TYPE);
        } else {
            // Read before setComments fills the adapter. An empty adapter makes this a reset, and
            // the list then jumps to the top. A later page arriving on a list of 20 passes false
            // and leaves the scroll position alone.
            boolean reset = panel.commentAdapter.isEmpty();
            panel.commentAdapter.setComments(data, reset);
            if (reset) {
                panel.recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onIndicatorClick() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget2, false, 21339, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget2, false, 21339, new Class[0], Void.TYPE);
        } else {
            panel.loadComments();
        }
    }
}
