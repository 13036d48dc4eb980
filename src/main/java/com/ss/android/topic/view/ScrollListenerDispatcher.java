/*
 * Fan-out scroll listener that OverScrollListView installs on itself. It passes each scroll-state
 * change and scroll position to every listener in its owner's scrollListeners, in the order they
 * were added.
 */
package com.ss.android.topic.view;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollListenerDispatcher implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that each callback reads the owner's current list and picks up listeners added after
     * this dispatcher was installed.
     */
    final OverScrollListView owner;

    ScrollListenerDispatcher(OverScrollListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 20790,
                new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false,
                    20790, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Null entries, which setOnScrollListener(null) can add, are skipped; the owner's list is
        // copy-on-write, so this loop walks a fixed snapshot.
        for (AbsListView.OnScrollListener listener : this.owner.scrollListeners) {
            if (listener != null) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount),
                new Integer(totalItemCount)}, this, changeQuickRedirect, false, 20791,
                new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount),
                            new Integer(totalItemCount)},
                    this, changeQuickRedirect, false, 20791,
                    new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The same snapshot iteration applies here; e.g. with listeners A and B added in that
        // order, each scroll reaches A and then B with identical first, visible and total counts.
        for (AbsListView.OnScrollListener listener : this.owner.scrollListeners) {
            if (listener != null) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
