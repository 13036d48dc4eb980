package com.ss.android.article.base.feature.feed.datasource;

/**
 * base type for feed task
 *
 * @param <PARAM>
 */
public interface FeedTask<PARAM> {
}
