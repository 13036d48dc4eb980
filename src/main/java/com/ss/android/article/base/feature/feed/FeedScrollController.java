/*
 * Contract for controlling a feed's scrolling: scroll offset and first visible item, scrolling to
 * a point, stopping, turning scrolling on or off, and a data callback.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedScrollController {
    int getScrollY();

    void setScrollEnabled(boolean enabled);

    boolean isScrolling();

    void setDataCallback(DataCallback callback);

    void scrollTo(int x, int y);

    int getFirstVisible();

    void stopScroll();
}
