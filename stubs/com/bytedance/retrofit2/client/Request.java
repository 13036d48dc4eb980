// Replaces com.bytedance.retrofit2.client.Request of the maker's retrofit fork (not served by any
// registry): a request as it was sent, handed to the response hooks.
package com.bytedance.retrofit2.client;

import java.util.Collections;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;

    public Request(String method, String url, List<Header> headers) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? Collections.<Header>emptyList() : Collections.unmodifiableList(headers);
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }
}
