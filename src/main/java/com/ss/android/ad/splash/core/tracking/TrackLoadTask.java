/*
 * Reads every stored TrackUrl through the manager's dao on whatever thread runs it. It then posts
 * a TrackCallbackTask to the main looper, so sendTracks is called on the main thread.
 */
package com.ss.android.ad.splash.core.tracking;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * The executor to load data from db to memory
 */
public class TrackLoadTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final TrackManager manager;

    TrackLoadTask(TrackManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5722, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5722, new Class[0], void.class);
            return;
        }
        List<TrackUrl> urls = manager.dao.queryAll();
        // A new Handler is made on each run, and the same list object is handed to the callback.
        new Handler(Looper.getMainLooper()).post(new TrackCallbackTask(this, urls));
    }
}
