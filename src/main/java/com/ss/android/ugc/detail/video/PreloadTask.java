/*
 * Runs one background preload of a video item. It checks the network, passes the item's URL list
 * through the player worker's addDnsToUrls step, and gives the item's URI and resulting URLs to
 * Preloader. VideoPlayerManager.preload creates it and runs it on its executor.
 */
package com.ss.android.ugc.detail.video;

import android.util.Log;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ralvotix.proxyserver.Preloader;

import java.util.List;

public class PreloadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final VideoPlayerManager outer;
    final boolean wifiOnly;
    final DetailItem item;

    PreloadTask(VideoPlayerManager outer, boolean wifiOnly, DetailItem item) {
        this.outer = outer;
        this.wifiOnly = wifiOnly;
        this.item = item;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22076, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22076, new Class[0], Void.TYPE);
            return;
        }

        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(BaseApplication.getInstance().getContext());
        // Preloads when Wi-Fi is not required, on a 4G mobile connection, or on Wi-Fi; for
        // example, wifiOnly true on any other mobile type skips it.
        if (!wifiOnly || type == NetworkUtils.NetworkType.MOBILE_4G || NetworkUtils.isWifi(BaseApplication.getInstance().getContext())) {
            final List<String> urls = item.getExtraInfo().getUrlList();
            // Reaches the manager's worker field, which is package-private so this task can use
            // it.
            final String[] urlList = outer.worker.addDnsToUrls(urls);
            try {
                Log.d(VideoPlayerManager.TAG, "preload:" + item.getTitle());
                // Exceptions from the preload are caught and dropped, so a failed preload ends
                // this run without propagating to the executor thread.
                Preloader.getInstance().preload(item.getExtraInfo().getUri(), urlList);
            } catch (Exception e) {

            }
        }
    }
}
