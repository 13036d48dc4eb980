/*
 * Listener for data changes on ArticleRecentFragment. It updates the loading status and then sets
 * the empty and not-found views. When canSwipe is true both views are hidden. Otherwise the
 * pull-to-refresh is finished, and the empty view is shown only when the list is empty and
 * sensorHelper is disabled.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedDataChangeObserver implements ChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;

    FeedDataChangeObserver(ArticleRecentFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object observable, int property) {
        if (PatchProxy.isSupport(new Object[]{observable, property}, this, patchRedirect, false, 9370,
                new Class[]{Object.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{observable, property}, this, patchRedirect, false, 9370,
                    new Class[]{Object.class, int.class}, void.class);
            return;
        }
        // Nothing runs once the fragment's view is no longer valid.
        if (!host.isViewValid())
            return;
        host.updateLoadingStatus();
        if (host.canSwipe()) {
            host.hideNotFoundView();
            host.hideEmptyView();
        } else {
            host.pullToRefreshView.onRefreshComplete();
            // A non-empty list, or an enabled sensorHelper, leaves the empty view unchanged.
            if (host.getItems().isEmpty() && !host.sensorHelper.isEnabled()) {
                host.showEmptyView();
            }
        }
    }
}
