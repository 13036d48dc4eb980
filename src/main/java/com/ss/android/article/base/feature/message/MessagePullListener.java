/*
 * Passes pull-to-refresh scroll callbacks on to the fragment's header tip. The four scroll values
 * go through unchanged, along with the fragment's refreshListView.
 */
package com.ss.android.article.base.feature.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessagePullListener implements com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment fragment;

    MessagePullListener(UpdateMessageFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void onViewScrollChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState) {
        // When a Robust patch is installed for this method, PatchProxy runs the patch instead and
        // the original body is skipped.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount), Integer.valueOf(scrollState)}, this, patchRedirect, false, 10472, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount), Integer.valueOf(scrollState)}, this, patchRedirect, false, 10472, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.headerTip != null) {
            // The null check above turns scrolls that arrive before headerTip is set into no-ops
            // instead of a NullPointerException.
            this.fragment.headerTip.onPullRefreshScroll(this.fragment.refreshListView, firstVisibleItem, visibleItemCount, totalItemCount, scrollState);
        }
    }
}
