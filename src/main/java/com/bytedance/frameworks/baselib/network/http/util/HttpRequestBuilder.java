package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Second name of {@link com.ss.android.common.util.UrlBuilder}.
 */
public class HttpRequestBuilder extends com.ss.android.common.util.UrlBuilder {
    public HttpRequestBuilder() {
    }

    public HttpRequestBuilder(String url) {
        super(url);
    }
}
