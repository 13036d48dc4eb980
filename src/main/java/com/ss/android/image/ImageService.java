/*
 * Contract for a pluggable image-side service covering configuration lookup, cache state and size,
 * HTTP request sending with a ResultCallback, and url checks. ImageServiceProxy implements it by
 * forwarding to a delegate of this same type.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.ResultCallback;

public interface ImageService {
    int getConfigInt(int key, boolean defaultValue);

    int queryCacheState(BitmapUtils bitmapUtils);

    long getCacheSize(Context context);

    void setCacheSize(Context context, long size);

    /**
     * Both send methods declare Throwable, so callers must catch or rethrow anything the
     * implementation raises.
     */
    boolean sendRequest(Context context, int policy, String url, String postData, String contentType, String cookie, String chunkEncoding, ResultCallback<String> callback, HttpHelper helper) throws Throwable;

    boolean sendRequestWithExtra(Context context, int policy, String url, String postData, String contentType, String cookie, String chunkEncoding, ResultCallback<String> callback, String extraData, HttpHelper helper) throws Throwable;

    boolean isValidUrl(String url);
}
