/*
 * Task that copies the current height of the owning fragment's recycler view into the static field
 * CellHolderFactory.defaultViewType.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lite.huoshan.holder.CellHolderFactory;

public class HeightUpdateRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    HeightUpdateRunnable(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17197, new Class[0], Void.TYPE);
        } else {
            // The height is read when the task runs, not when it is built, so posting it after
            // layout gives the measured value; before layout a view reports 0.
            CellHolderFactory.defaultViewType = this.owner.recyclerView.getHeight();
        }
    }
}
