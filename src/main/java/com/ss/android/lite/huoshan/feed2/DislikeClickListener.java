/*
 * Handles a click on the dislike control of the fragment's selected feed item: for one item type
 * it first sends a tap event, then it asks the fragment to dismiss the item.
 */
package com.ss.android.lite.huoshan.feed2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.FeedEventReporter;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

public class DislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    DislikeClickListener(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 17194, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 17194, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.selectedItem != null) {
            // Only items of type 49 report the event, and only when both their video entity and
            // its raw data are present; every selected item is dismissed either way, and with no
            // selected item the click does nothing.
            if (this.owner.selectedItem.itemType == 49) {
                UGCVideoEntity videoEntity = this.owner.selectedItem.ugcVideoEntity;
                if (!(videoEntity == null || videoEntity.raw_data == null)) {
                    FeedEventReporter.sendUserTapEvent("rt_dislike", this.owner.selectedItem, videoEntity, "main_tab");
                }
            }
            this.owner.dismissItem(true);
        }
    }
}
