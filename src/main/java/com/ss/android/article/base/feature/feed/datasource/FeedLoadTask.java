/*
 * Marker interface that adds nothing to FeedTask and tags load tasks by type.
 */
package com.ss.android.article.base.feature.feed.datasource;

public interface FeedLoadTask extends FeedTask {
}
