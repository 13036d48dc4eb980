/*
 * Runnable that calls VideoCategoryManager.doLoadLocal on the background thread the manager
 * starts, so the cached category list is read off the main thread and then posted back to it.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class LocalLoadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCategoryManager categoryManager;

    LocalLoadTask(VideoCategoryManager manager) {
        this.categoryManager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11897, new Class[0], Void.TYPE);
            return;
        }
        categoryManager.doLoadLocal();
    }
}
