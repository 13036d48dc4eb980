/*
 * Contract for a feed cell holder that exposes its bound CellRef and root view and lets callers
 * toggle highlighting.
 */
package com.ss.android.article.base.feature.feed;

import android.view.View;

import com.ss.android.article.base.feature.model.CellRef;

public interface FeedCellHolder {
    CellRef getFeedItem();

    void setHighlighted(boolean highlighted);

    View getItemView();
}
