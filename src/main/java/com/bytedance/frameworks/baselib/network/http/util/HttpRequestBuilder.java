package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a url from a base and query parameters kept by name in the order added (a name added
 * again takes the new value); getParams gives them as the map a retrofit @QueryMap takes.
 */
public class HttpRequestBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequestBuilder() {
    }

    public HttpRequestBuilder(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpRequestBuilder addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public HttpRequestBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public HttpRequestBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public HttpRequestBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    public HttpRequestBuilder addParam(String name, boolean value) {
        return addParam(name, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The base url followed by the url-encoded parameters; a null value is sent as empty. */
    public String build() {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        boolean hasQuery = builder.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            char last = builder.length() == 0 ? '?' : builder.charAt(builder.length() - 1);
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                builder.append('&');
            }
            builder.append(Uri.encode(entry.getKey())).append('=')
                    .append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
