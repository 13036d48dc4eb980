/*
 * Watches scrolling of the fragment's message list. Once the list leaves the idle state, it hides
 * the tip view and the notify tip view if either is showing. When the last item comes into view,
 * it asks the fragment to check for auto-loading. Both paths read the fragment's fields directly,
 * so the fragment must have created its hide runnables before this listener fires.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment fragment;

    MessageScrollListener(UpdateMessageFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{absListView, Integer.valueOf(scrollState)}, this, patchRedirect, false, 10470, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absListView, Integer.valueOf(scrollState)}, this, patchRedirect, false, 10470, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
        } else if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Any non-idle state (touch scroll or fling) hides a tip, but only one that is
            // currently VISIBLE. The hide runnables are run synchronously on this thread, not
            // posted.
            if (this.fragment.tipView != null && this.fragment.tipView.getVisibility() == View.VISIBLE) {
                this.fragment.hideTipRunnable.run();
            }
            if (this.fragment.notifyTipView != null && this.fragment.notifyTipView.getVisibility() == View.VISIBLE) {
                this.fragment.hideNotifyTipRunnable.run();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{absListView, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, patchRedirect, false, 10471, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absListView, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, patchRedirect, false, 10471, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount) {
            // Reached only when the visible window ends exactly at the last item and the list
            // holds more than one item. For example, first 15 + visible 5 == total 20 triggers,
            // while a one-item list never does. onScroll repeats while the bottom stays in view,
            // so checkAutoLoad may be called many times.
            this.fragment.checkAutoLoad();
        }
    }
}
