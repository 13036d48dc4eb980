package com.ss.android.ugc.detail.detail.loader;

import com.ss.android.ugc.detail.detail.model.DetailItem;

import java.util.List;

/**
 * Receives a loaded list of DetailItem or an error, each with flags for load-more, more-available
 * and refresh; onFeedLoaded also reports whether the list came from cache.
 */
public interface FeedCallback {
    void onError(Exception exception, boolean isLoadMore, boolean hasMore, boolean isRefresh);

    void onFeedLoaded(List<DetailItem> list, boolean isLoadMore, boolean hasMore, boolean isRefresh, boolean fromCache);
}
