package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;

/**
 * Asks VideoCacheController to preload the video for the holder's feed item. The feed item is read
 * when the runnable runs, not when it is created, so a holder rebound in between preloads its new
 * item.
 */
public class PreloadVideoRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    PreloadVideoRunnable(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9610, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9610, new Class[0], void.class);
        } else {
            VideoCacheController.getInstance().tryPreLoadVideoInCell(holder.feedItem);
        }
    }
}
