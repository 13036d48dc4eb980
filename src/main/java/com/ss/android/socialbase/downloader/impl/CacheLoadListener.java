/*
 * Callback that the SQL cache store runs once its load has finished. It marks the owning
 * DefaultDownloadCache as initialized and then asks it to report active tasks.
 */
package com.ss.android.socialbase.downloader.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.db.CacheReadyListener;

public class CacheLoadListener implements CacheReadyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DefaultDownloadCache cache;

    CacheLoadListener(DefaultDownloadCache cache) {
        this.cache = cache;
    }

    @Override
    public void onCacheReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20302, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20302, new Class[0], Void.TYPE);
        } else {
            // The flag is set first because reportActiveTasks does nothing while it is false.
            this.cache.initialized = true;
            this.cache.reportActiveTasks();
        }
    }
}
