/*
 * Background thread for a CleanupController that trims the bitmap cache, clears the video cache
 * and pauses image loading. It then sends empty message 4 to that controller's handler. It reads
 * owner.context and owner.handler, so both must be set before the thread starts.
 */
package com.ss.android.article.base.feature.minemenu;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.ImageLoader;

public class CacheClearTask extends NamedThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CleanupController owner;

    CacheClearTask(CleanupController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10516, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10516, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        new BitmapUtils(this.owner.context).trimCache();
        VideoCacheController.getInstance().clearCache();
        ImageLoader.pauseTasks();
        // Let the cleanup take at least 500 ms before notifying the handler
        if (System.currentTimeMillis() - currentTimeMillis < 500) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt only shortens the wait; the message below is still sent.
                e.printStackTrace();
            }
        }
        this.owner.handler.sendEmptyMessage(4);
    }
}
