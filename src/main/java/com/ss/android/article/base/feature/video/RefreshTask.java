/*
 * Runnable that carries one category request into a background thread and hands it to
 * VideoCategoryManager.doRefresh, which fetches the list over the network and posts success or
 * failure for that same request back to the main thread.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.manager.CategoryManager;

class RefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCategoryManager categoryManager;
    /**
     * Carries the request id, which lets handleResponse tell this reply from a later one.
     */
    final CategoryManager.CategoryRequest query;

    RefreshTask(VideoCategoryManager manager, CategoryManager.CategoryRequest query) {
        this.categoryManager = manager;
        this.query = query;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11898, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11898, new Class[0], Void.TYPE);
            return;
        }
        categoryManager.doRefresh(query);
    }
}
