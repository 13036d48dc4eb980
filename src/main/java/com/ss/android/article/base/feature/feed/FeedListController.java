/*
 * Contract for driving a feed list: loading and refreshing state, a current position, a
 * start-to-end range and an offset, reloading, and data delivered through a DataCallback.
 * RefreshCallback and LoadCallback are plain no-argument hooks.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedListController {
    boolean isLoading();

    int getPosition();

    void reload();

    void setDataCallback(FeedListController.DataCallback callback);

    void setPosition(int position);

    void setRefreshing(boolean refreshing);

    void setRange(int start, int end);

    void setOffset(int offset);

    public interface RefreshCallback {
        void onRefresh();
    }

    public interface LoadCallback {
        void onLoad();
    }

    public interface DataCallback {
        void onData(Object data);
    }
}
