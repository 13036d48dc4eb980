/*
 * Runs on the main thread after TrackLoadTask has posted it with the rows read from the database.
 * It fetches the current user agent from DataLoader and passes it, with the rows, to sendTracks on
 * the manager held by the load task.
 */
package com.ss.android.ad.splash.core.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.core.DataLoader;

import java.util.List;

/**
 * Hands the loaded urls and the user agent to the manager.
 */

public class TrackCallbackTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final TrackLoadTask loadTask;
    /**
     * This raw List holds the TrackUrl objects that queryAll returned.
     */
    final List urls;

    TrackCallbackTask(TrackLoadTask task, List urls) {
        this.loadTask = task;
        this.urls = urls;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5723, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5723, new Class[0], void.class);
            return;
        }
        String ua = DataLoader.getInstance().getUserAgent();
        loadTask.manager.sendTracks(urls, ua);
    }
}
