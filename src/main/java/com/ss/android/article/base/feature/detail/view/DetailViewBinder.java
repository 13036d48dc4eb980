package com.ss.android.article.base.feature.detail.view;

import android.view.View;

/**
 * Receives the scrolls of a child of the {@link DetailScrollView}: its position (first row or
 * scroll offset), whether it reached its end, and two counts (visible and total rows).
 */
public interface DetailViewBinder<T extends View> {
    void onScrollChanged(T view, int position, boolean atEnd, int visible, int total);

    void notifyIndexChanged(int index);
}
