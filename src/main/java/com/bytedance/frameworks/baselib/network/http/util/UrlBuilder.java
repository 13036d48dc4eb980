package com.bytedance.frameworks.baselib.network.http.util;

/**
 * The name some callers use for com.ss.android.common.util.UrlBuilder.
 */
public class UrlBuilder extends com.ss.android.common.util.UrlBuilder {
    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        super(url);
    }
}
