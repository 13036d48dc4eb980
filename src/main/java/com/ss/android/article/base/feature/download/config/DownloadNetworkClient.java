/*
 * Acts as the SDK's HTTP client. It maps the method name to DownloadAdHelper.fetchText for GET or
 * to postText for POST, and runs the request on the calling thread. Any Throwable from the request
 * goes to callback.onError when a callback exists, including a NullPointerException that a null
 * method raises in the switch.
 */
package com.ss.android.article.base.feature.download.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.config.NetworkClient;

import java.util.Map;

public final class DownloadNetworkClient implements NetworkClient {
    public static ChangeQuickRedirect quickRedirect;

    DownloadNetworkClient() {
    }

    @Override
    public void execute(String method, String url, Map<String, Object> map, HttpCallback callback) {
        if (PatchProxy.isSupport(new Object[]{method, url, map, callback}, this, quickRedirect, false, 9024, new Class[]{String.class, String.class, Map.class, HttpCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{method, url, map, callback}, this, quickRedirect, false, 9024, new Class[]{String.class, String.class, Map.class, HttpCallback.class}, Void.TYPE);
            return;
        }
        try {
            // 0: GET, 1: POST, -1: other methods are ignored
            int methodCode;
            // Matching is case-sensitive: "get" falls to the default, so no request is made and
            // the callback is never called.
            switch (method) {
                case "GET":
                    methodCode = 0;
                    break;
                case "POST":
                    methodCode = 1;
                    break;
                default:
                    methodCode = -1;
                    break;
            }
            if (methodCode != 0) {
                if (methodCode == 1) {
                    DownloadAdHelper.postText(url, map, callback);
                    return;
                }
                return;
            }
            // Reached only for GET; fetchText does not use the map.
            DownloadAdHelper.fetchText(url, callback);
        } catch (Throwable throwable) {
            if (callback != null) {
                callback.onError(throwable);
            }
        }
    }
}
