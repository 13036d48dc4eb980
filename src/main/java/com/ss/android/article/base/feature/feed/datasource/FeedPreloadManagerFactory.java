/*
 * Builds the shared FeedPreloadManager for the Singleton holder. create delegates to
 * createManager, which a patch may replace.
 */
package com.ss.android.article.base.feature.feed.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class FeedPreloadManagerFactory extends Singleton {

    public static ChangeQuickRedirect changeQuickRedirect;

    FeedPreloadManagerFactory() {
    }

    public FeedPreloadManager createManager() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9430, new Class[0],
                FeedPreloadManager.class) ? (FeedPreloadManager)PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false, 9430, new Class[0],
                        FeedPreloadManager.class) : new FeedPreloadManager();

    }

    /**
     * The Singleton holder calls this to build the instance. Each call returns a new manager, so
     * sharing relies on the holder keeping the first one.
     */
    @Override
    public Object create() {
        return createManager();
    }
}
