/*
 * Contract for a controller that binds CellRef items by position, reports the current item and the
 * item count, and follows start, stop and destroy calls.
 */
package com.ss.android.article.base.feature.feed;

import com.ss.android.article.base.feature.model.CellRef;

public interface FeedItemController {
    CellRef getCurrentItem();

    void onDestroy();

    void onStart();

    void onStop();

    void bindItem(CellRef item, int position);

    int getItemCount();
}
