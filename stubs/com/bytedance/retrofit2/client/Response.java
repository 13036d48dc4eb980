// The raw HTTP response of the maker's retrofit fork (what a response's raw() returns): final URL,
// status, reason and headers.
package com.bytedance.retrofit2.client;

import java.util.Collections;
import java.util.List;

public final class Response {
    private final String url;
    private final int status;
    private final String reason;
    private final List<Header> headers;

    public Response(String url, int status, String reason, List<Header> headers) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers == null ? Collections.<Header>emptyList() : Collections.unmodifiableList(headers);
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Header> getHeaders() {
        return headers;
    }
}
