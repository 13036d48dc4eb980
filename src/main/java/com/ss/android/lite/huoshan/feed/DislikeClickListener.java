/*
 * Handles a tap on a horizontal cell's dislike control without debouncing, unlike the other
 * listeners here, since it implements View.OnClickListener directly. It calls presenter
 * access$2000 with "dislike_menu_no_reason", sets the item's dislike flag, calls access$1700 on
 * the cell, and then calls access$2000 again with "rt_dislike". Finally it passes the position,
 * the view and 48 to the feed callback.
 */
package com.ss.android.lite.huoshan.feed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalViewHolder;

public class DislikeClickListener implements View.OnClickListener {

    /** Class Members */
    public static ChangeQuickRedirect quickRedirect;

    // region Fields
    final HuoshanFeedPresenter feed;
    final HuoshanHorizontalViewHolder cell;
    final CellRef item;
    final int position;
    // endregion

    DislikeClickListener(HuoshanFeedPresenter feed, HuoshanHorizontalViewHolder cell, CellRef item, int position) {
        this.feed = feed;
        this.cell = cell;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 16985,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 16985,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }

        HuoshanFeedPresenter.access$2000(
                this.feed, this.cell, "dislike_menu_no_reason");
        // Set between the two access$2000 calls, so the flag is already true by the time
        // access$1700 and the second call run.
        this.item.dislike = true;
        HuoshanFeedPresenter.access$1700(
                this.feed, this.cell);
        HuoshanFeedPresenter.access$2000(
                this.feed, this.cell, "rt_dislike");
        this.feed.feedCallback.bindViewWithPosition(this.position, v, 48);
    }
}
