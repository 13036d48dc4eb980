/*
 * A single callback that carries the category string of a newly selected feed tab.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedCallback {
    void onTabSelected(String category);
}
