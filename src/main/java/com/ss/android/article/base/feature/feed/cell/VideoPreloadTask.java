/*
 * Preloads a card's video when run, passing holder.item to the shared VideoCacheController
 * instance. The item is read at run time, not at construction, so if the holder is rebound before
 * the task runs, the newer item is the one preloaded.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;

public class VideoPreloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    VideoPreloadTask(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9825, new Class[0], Void.TYPE);
            return;
        }
        VideoCacheController.getInstance().tryPreLoadVideoInCell(holder.item);
    }
}
