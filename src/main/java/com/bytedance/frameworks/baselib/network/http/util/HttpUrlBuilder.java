package com.bytedance.frameworks.baselib.network.http.util;

/**
 * The name ArticleQueryTask uses for {@link HttpRequestBuilder}.
 */
public class HttpUrlBuilder extends HttpRequestBuilder {
    public HttpUrlBuilder() {
    }

    public HttpUrlBuilder(String url) {
        super(url);
    }
}
