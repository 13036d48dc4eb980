/*
 * Empty interface with no methods; implementing it adds no behavior by itself.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedEventListener {
}
