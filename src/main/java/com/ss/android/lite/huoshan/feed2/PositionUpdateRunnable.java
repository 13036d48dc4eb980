/*
 * Task that asks the owning fragment for its dislike item id and hides the tip for that id.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PositionUpdateRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    PositionUpdateRunnable(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17193, new Class[0], Void.TYPE);
        } else {
            // Unlike the click listeners that make the same pair of calls, this task does not
            // check dislikePanel first, so it acts whenever it is executed.
            int dislikeItemId = this.owner.getDislikeItemId();
            this.owner.hideTip(dislikeItemId);
        }
    }
}
