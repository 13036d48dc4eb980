/*
 * Callbacks to load more feed data, ask whether more remains, and report refresh success.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedAdCallback  {
    void loadMore();
    boolean hasMoreData();
    void onRefreshResult(boolean success);
}
