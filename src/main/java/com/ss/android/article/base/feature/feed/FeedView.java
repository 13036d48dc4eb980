/*
 * Contract for the view side of a feed. It exposes its Activity and whether it is active, shows a
 * three-part message, refreshes, fills a caller-supplied list with current cells for a given type,
 * and adds or removes RefreshListener callbacks.
 */
package com.ss.android.article.base.feature.feed;

import android.app.Activity;

import com.ss.android.article.base.feature.model.CellRef;

import java.util.List;

public interface FeedView {
    Activity getActivity();

    void addRefreshListener(FeedView.RefreshListener listener);

    void showMessage(String first, String second, String third);

    void refresh();

    void getCurrentList(int type, List<CellRef> list);

    boolean isActive();

    void removeRefreshListener(FeedView.RefreshListener listener);

    /** The first feed page has been shown (once per screen). */
    void onFeedShown();

    /**
     * Single no-argument callback registered through addRefreshListener and removed through
     * removeRefreshListener.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
