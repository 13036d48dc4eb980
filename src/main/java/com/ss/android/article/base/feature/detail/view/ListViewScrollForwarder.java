/*
 * Scroll listener installed on a MyListViewV9 that routes the list's own scroll events back
 * through it. Position changes go to dispatchScroll, and scroll-state changes go to the list's
 * outerScrollListener when one is set.
 */
package com.ss.android.article.base.feature.detail.view;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理ListView的ScrollListener
 *
 */
public class ListViewScrollForwarder implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list whose events are forwarded; fixed for the forwarder's lifetime.
     */
    final MyListViewV9 listView;

    ListViewScrollForwarder(MyListViewV9 listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int position, int count, int total) {
        // A patch found by PatchProxy takes over the call, and the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{view, position, count, total}, this, changeQuickRedirect,
                false, 7133, new Class[]{AbsListView.class, int.class, int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, position, count, total}, this, changeQuickRedirect,
                    false, 7133, new Class[]{AbsListView.class, int.class, int.class, int.class},
                    void.class);
            return;
        }
        // Every onScroll is passed on unchanged, with no filtering or throttling.
        listView.dispatchScroll(view, position, count, total);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, scrollState}, this, changeQuickRedirect, false,
                7132, new Class[]{AbsListView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, scrollState}, this, changeQuickRedirect, false,
                    7132, new Class[]{AbsListView.class, int.class}, void.class);
            return;
        }
        // With no outer listener set, state changes are dropped rather than queued.
        if (listView.outerScrollListener != null) {
            listView.outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
