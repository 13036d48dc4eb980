/*
 * Click handler that, while the owning fragment has a dislike panel, hides the tip for the current
 * dislike item and then passes the same id to the fragment's tip-click handling.
 */
package com.ss.android.lite.huoshan.feed2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollAndRefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    ScrollAndRefreshClickListener(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 17196, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 17196, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.dislikePanel != null) {
            // The id is read once, so both calls act on the same item even if hiding the tip
            // changes what getDislikeItemId would return.
            int dislikeItemId = this.owner.getDislikeItemId();
            this.owner.hideTip(dislikeItemId);
            this.owner.handleTipClick(dislikeItemId);
        }
    }
}
