package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.c;

/**
 * An overscroll of the list moves the pull header, so the ad in the header is measured again.
 */
public class OverScrollListener implements c {
    final ArticleRecentFragment fragment;

    OverScrollListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                  int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        fragment.updateAdOffset();
    }
}
