package com.ss.android.article.base.feature.detail.view;

import android.view.View;

/**
 * Binds a view for a position, given a flag and target width and height.
 */
public interface DetailViewBinder<T extends View> {
    void bindView(T view, int position, boolean flag, int width, int height);

    void notifyIndexChanged(int index);
}
