/*
 * Probes the CDN hosts held in one SSCdnCacheItem off the main thread. doInBackground resolves
 * each host name and times the lookup. It hands every resolved address to SSCdnTachometerUtil for
 * a timed HTTP fetch, then ranks the address and the host from those timings. onPostExecute runs
 * afterwards on the UI thread: it notifies the callback first and then reports the item's log()
 * JSON. Ranks are written straight into the shared cache item's host and IP objects, which
 * SSCdnCacheItem.scoreUrl later reads.
 */
package com.ss.android.article.base.feature.video.cdn.cdnOptimize;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnCacheItem;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnHostItem;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnIpItem;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Cdn测速AsyncTask
 */
public class SSCdnTachometerTask extends AsyncTask<SSCdnCacheItem, Integer, Boolean> {

    private static final String TAG = "CdnTachometer";
    private static final String TYPE_VIDEO_CDN = "video_cdn";

    private SSCdnCacheItem cacheItem = null;
    /**
     * Held weakly so a pending probe does not keep the callback's owner alive; if the callback has
     * been collected, the finish notice is dropped.
     */
    private WeakReference<ISSCdnTachometerCallback> weakRefCdnTachometer = null;

    public SSCdnTachometerTask(ISSCdnTachometerCallback tachometerCallback, SSCdnCacheItem cacheItem) {
        weakRefCdnTachometer = new WeakReference<ISSCdnTachometerCallback>(tachometerCallback);
        this.cacheItem = cacheItem;
    }

    /**
     * The varargs are ignored and the item passed to the constructor is probed. Returns false only
     * when there is nothing to probe, and true otherwise, even when every lookup or fetch failed.
     */
    @Override
    public Boolean doInBackground(SSCdnCacheItem... ssCdnCacheItems) {
        if (cacheItem == null || cacheItem.hostItemArrayList == null || cacheItem.hostItemArrayList.size() == 0) {
            return false;
        }
        for (SSCdnHostItem hostItem : cacheItem.hostItemArrayList) {
            if (TextUtils.isEmpty(hostItem.cdnDomain)) {
                continue;
            }
            Logger.debug(TAG, "host: " + hostItem.cdnDomain);
            // A fresh list per run replaces earlier results, so a rerun never mixes old and new
            // addresses.
            hostItem.cdnIPArrayList = new ArrayList<SSCdnIpItem>();
            try {
                long startTime = System.currentTimeMillis();
                // Blocking DNS lookup, and the recorded cost covers only this call. On
                // UnknownHostException the IP list stays empty and cdnGetIPCostTime keeps its
                // previous value.
                InetAddress[] addressArray = InetAddress.getAllByName(hostItem.cdnDomain);
                hostItem.cdnGetIPCostTime = System.currentTimeMillis() - startTime;
                if (addressArray != null) {
                    for (InetAddress inetAddress : addressArray) {
                        SSCdnIpItem ipItem = new SSCdnIpItem();
                        ipItem.ipHostName = hostItem.cdnDomain;
                        ipItem.ipAddress = inetAddress.getHostAddress();
                        ipItem.ipCdnUrl = hostItem.cdnUrl;
                        // Addresses are probed one after another, each with two attempts using
                        // 3000 ms connect and read timeouts, so a host with many slow addresses
                        // can hold this thread for a long time.
                        SSCdnTachometerUtil.fetchVideoResponseData(ipItem);
                        Log.d(TAG, "  " + ipItem.ipAddress + " : " + ipItem.ipCostTime);
                        ipItem.setIpRank();
                        hostItem.cdnIPArrayList.add(ipItem);
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // Also runs after a failed lookup, in which case the empty list gives the host rank
            // 500.
            hostItem.setHostRank();
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        if (weakRefCdnTachometer != null && weakRefCdnTachometer.get() != null) {
            weakRefCdnTachometer.get().onTachometerFinish(aBoolean);
        }
        // A report is sent only for a true result with a non-null log; log() returns null when the
        // JSON cannot be built.
        if (!aBoolean || cacheItem == null || cacheItem.log() == null) {
            return;
        }
        MonitorReporter.reportJson(TYPE_VIDEO_CDN, cacheItem.log());
    }

}
