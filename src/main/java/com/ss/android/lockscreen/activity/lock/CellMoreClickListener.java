/*
 * Click listener that hands a feed cell and a captured view to the adapter's dislike animation.
 */
package com.ss.android.lockscreen.activity.lock;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class CellMoreClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity.FeedAdapter adapter;
    final ScreenCell cell;
    /**
     * This is the view that is animated. It is fixed when the listener is built, and the clicked
     * view passed to onClick is not used.
     */
    final View view;

    CellMoreClickListener(NewLockScreenActivity.FeedAdapter adapter, ScreenCell cell, View view) {
        this.adapter = adapter;
        this.cell = cell;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17514, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17514, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The clicked view v is ignored, and the animation runs on the view captured at
        // construction.
        this.adapter.animateDislike(this.cell, this.view);
    }
}
