/*
 * Defers a page selection by holding the activity and a position and forwarding them to
 * FavoriteActivity.onPageSelected when run, so the call can be queued and run later.
 */
package com.ss.android.article.base.feature.favorite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageSelectRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteActivity activity;
    /**
     * Captured at construction and not checked, so onPageSelected receives whatever index was
     * queued.
     */
    final int position;

    PageSelectRunnable(FavoriteActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9150, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9150, new Class[0], Void.TYPE);
        } else {
            this.activity.onPageSelected(this.position);
        }
    }
}
