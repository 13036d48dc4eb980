/*
 * Links the loader's results to the presenter's grid. showData adds a page to the FeedAdapter and
 * scrolls back to the top when items were already shown. A tap on the empty-state indicator
 * requests more items through the presenter. The indicator layout, the footer StatePage and the
 * data checker are handed to EmptyStatusHandler.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.ugc.detail.analytics.DetailEventReporter2;
import com.ss.android.ugc.detail.detail.ui.EmptyDataStatusIndicatorLayout;
import com.ss.android.ugc.detail.detail.ui.EmptyStatusHandler;

import java.util.List;

public class DetailFeedAdapter extends EmptyStatusHandler {
    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter host;

    DetailFeedAdapter(DetailListPresenter host,
                      EmptyDataStatusIndicatorLayout indicatorLayout,
                      StatePage statePage,
                      EmptyStatusHandler.DataChecker checker) {
        super(indicatorLayout, statePage, checker);
        this.host = host;
    }

    @Override
    public void showData(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 21372, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 21372, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Whether the adapter already holds items decides two things: the refresh flag passed to
        // addItems, and a jump back to position 0. The first batch into an empty adapter is added
        // without scrolling.
        boolean refresh = host.adapter.hasData();
        host.adapter.addItems(list, refresh);
        if (refresh) {
            host.recyclerView.scrollToPosition(0);
        }
        // An empty batch still goes to addItems, but it is not reported as a feed list event.
        if (host.activity != null && host.activity.isFeedMode() && !CollectionUtils.isEmpty(list)) {
            DetailEventReporter2.postFeedListEvent(list);
        }
    }

    @Override
    public void onIndicatorClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21373, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21373, new Class[0], Void.TYPE);
            return;
        }
        // true asks the loader for further items, the same request the footer retry makes.
        host.loadComments(true);
    }

}
