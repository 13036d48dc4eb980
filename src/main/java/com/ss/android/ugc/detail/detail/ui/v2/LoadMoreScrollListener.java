/*
 * Requests the next page when the grid comes to rest near its end. On each change to idle it
 * checks the item count, the loader and RecyclerScrollUtils.shouldLoadMore, then calls
 * loadComments(true) on the presenter.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.slideguide.RecyclerScrollUtils;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter host;

    LoadMoreScrollListener(DetailListPresenter host) {
        super();
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 21378, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 21378, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the change to idle is checked, so one scroll or fling leads to at most one check
        // when it stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The count comes from the RecyclerView's adapter, which is the wrapping
        // HeaderAndFooterAdapter rather than FeedAdapter.
        int itemCount = host.recyclerView.getAdapter().getItemCount();
        if (itemCount <= 0) {
            return;
        }
        if (host.commentPresenter.showLoadError() && RecyclerScrollUtils.shouldLoadMore(host.recyclerView, itemCount)) {
            host.loadComments(true);
        }
    }
}
