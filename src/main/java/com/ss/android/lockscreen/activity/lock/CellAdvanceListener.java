/*
 * When an animation on a cell ends, moves the pager one page past that cell and starts a database
 * chain that drops the cell's stored copy. The pending cell recorded here is removed from the
 * adapter later by PageChangeListener once scrolling goes idle. The stored rows are rewritten
 * through CellRemoveCallback and CellRemoveTask.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.request.AdLoadStrategy;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class CellAdvanceListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;
    final ScreenCell cell;

    CellAdvanceListener(LockScreenActivity activity, ScreenCell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirector, false, 17407, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirector, false, 17407, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // A result of -1 means the cell is no longer in the adapter, so the pager is not moved and
        // the database is not queried.
        int index = this.activity.adapter.indexOfCell(this.cell);
        if (index != -1) {
            // Set before the smooth scroll so the idle callback that follows it can find and
            // remove this cell.
            this.activity.pendingCell = this.cell;
            this.activity.viewPager.setCurrentItem(index + 1, true);
            DatabaseManager.getInstance().queryAsync(this.activity, new AdLoadStrategy(), new CellRemoveCallback(this));
        }
    }
}
