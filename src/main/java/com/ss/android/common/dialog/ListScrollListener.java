/*
 * Keeps the top and bottom scroll indicators of a list in step with scrolling. On every onScroll
 * callback it passes the list itself and the two indicator views to
 * DialogController.updateScrollIndicators. Scroll state changes do nothing.
 */
package com.ss.android.common.dialog;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListScrollListener implements AbsListView.OnScrollListener {
      public static ChangeQuickRedirect patchRedirect;
      final DialogController dialogController;
     final View topView;
     final View bottomView;

    ListScrollListener(DialogController dialogController, View topView, View bottomView) {
        this.dialogController = dialogController;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    /**
     * Left empty; only onScroll updates the indicators.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14633, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 14633, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uses the AbsListView supplied by the callback rather than a controller field, so it
        // updates for whichever list this listener is attached to; the item counts are not used.
        DialogController.updateScrollIndicators(view, this.topView, this.bottomView);
    }
}
