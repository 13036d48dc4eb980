/*
 * Sets the list footer of ArticleRecentFragment when the observed value changes, for the mode
 * where canSwipe is false. While the list refreshes or loads more, it shows a loading state;
 * otherwise it may show a no-more-content message, under the conditions below. lastCount carries
 * the adapter's item count from one call to the next.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resources.strings.StringIds;

public class FeedListCountObserver implements ChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The adapter count seen on the previous call. It starts at 0, so the loading footer is not
     * shown on the first change.
     */
    int lastCount;
    final ArticleRecentFragment host;

    FeedListCountObserver(ArticleRecentFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object observable, int property) {
        if (PatchProxy.isSupport(new Object[]{observable, property}, this, patchRedirect, false, 9372,
                new Class[]{Object.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{observable, property}, this, patchRedirect, false, 9372,
                    new Class[]{Object.class, int.class}, void.class);
        } else {
            // Acts only when the view is valid, canSwipe is false and the model holds data.
            if (host.isViewValid() && !host.canSwipe() && !host.feedModel.dataList.isEmpty()) {
                if (host.feedModel.isRefreshing.get() || host.feedModel.loadingMore.get()) {
                    // A lastCount of 0 skips the loading footer when the list had no rows on the
                    // previous call.
                    if (host.footerHolder != null && host.adapter.getCount() > 0 && lastCount != 0) {
                        host.footerHolder.showLoading();
                    }
                } else {
                    // A pendingIndex of -1 suppresses the no-more-content text.
                    if (host.footerHolder != null &&  host.pendingIndex != -1 && host.sensorHelper.isEnabled()) {
                        host.footerHolder.showMessageRes(StringIds.noMoreContent);
                    }
                }
            }
            // Updated on every call, even when the footer was left alone, so the next call
            // compares with this count.
            if (host.adapter != null) {
                lastCount = host.adapter.getCount();
            }
        }
    }
}
