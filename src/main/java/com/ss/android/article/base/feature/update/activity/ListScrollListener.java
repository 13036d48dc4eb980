/*
 * Loads the next page of comments when the list is scrolled to its end. It does so only if the
 * list holds real rows, the network is up and the fragment reports more comments.
 */
package com.ss.android.article.base.feature.update.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment owner;

    ListScrollListener(UpdateDetailFragment dlg) {
        owner = dlg;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 11341, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 11341, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (view instanceof ListView) {
                ListView listView = (ListView) view;
                // Header and footer views count toward totalItemCount. With one header and one
                // footer, a total of 2 means there are no comment rows.
                int headerCount = listView.getHeaderViewsCount();
                int footerCount = listView.getFooterViewsCount();
                // only headers and footers are shown, nothing to load yet
                if (totalItemCount <= headerCount + footerCount) {
                    return;
                }
            }
            // Without a network, no load is attempted and hasMoreComments is not consulted.
            if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
                return;
            }
            if (owner.hasMoreComments) {
                // The fragment's hasMoreComments flag decides whether another page is requested.
                owner.loadMoreComments(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
