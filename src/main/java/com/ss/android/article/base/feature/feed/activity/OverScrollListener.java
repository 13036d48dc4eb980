package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.OnOverScrollListener;

/**
 * An overscroll of the list moves the pull header, so the ad in the header is measured again.
 */
public class OverScrollListener implements OnOverScrollListener {
    final ArticleRecentFragment fragment;

    OverScrollListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                  int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        fragment.updateAdOffset();
    }
}
