package com.bytedance.frameworks.baselib.network.http.util;

/**
 * The name some callers use for com.ss.android.common.util.UrlBuilder.
 */
public class HttpUrlBuilder extends com.ss.android.common.util.UrlBuilder {
    public HttpUrlBuilder() {
    }

    public HttpUrlBuilder(String url) {
        super(url);
    }
}
