/*
 * Declares one no-argument callback that asks a feed ad to refresh.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedAdActionCallback  {
    void onRefresh();
}
