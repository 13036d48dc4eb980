/*
 * Declares six video cache calls; the varargs parameters accept zero or more URLs, and
 * startProxyServer is the only one given a Context and a callback.
 */
package com.bytedance.common.plugin.interfaces.videocache;

import android.content.Context;

/**
 * Video cache (local proxy) of the lite plugin.
 */
public interface IVideoCache {
    void cancelPreDownload();

    void clearCache();

    void preDownload(String originUrl, String... extraUrls);

    void preLoad(int size, String key, String... urls);

    String proxyUrl(String originUrl, String... urls);

    void startProxyServer(Context context, IReportCallback callback);
}
