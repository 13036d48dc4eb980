/*
 * Empty interface that declares no methods and carries no state.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedMarker {
}
