/*
 * Click handler that hides the tip for the fragment's current dislike item; it matches the
 * scroll-and-refresh listener except that it makes no follow-up tip-click call.
 */
package com.ss.android.lite.huoshan.feed2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    ScrollClickListener(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 17195, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 17195, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.dislikePanel != null) {
            int dislikeItemId = this.owner.getDislikeItemId();
            this.owner.hideTip(dislikeItemId);
        }
    }
}
