/*
 * Contract for a feed item holder that exposes its CellRef and root view and has a selectable
 * state.
 */
package com.ss.android.article.base.feature.feed;

import android.view.View;

import com.ss.android.article.base.feature.model.CellRef;

public interface FeedItemHolder {
    CellRef getFeedItem();

    View getItemView();

    void setItemSelected(boolean selected);
}
