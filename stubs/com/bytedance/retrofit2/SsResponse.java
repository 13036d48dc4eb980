// Replaces com.bytedance.retrofit2.SsResponse of the maker's retrofit fork (not served by any
// registry): the converted body and the raw HTTP response. Response and HttpResponse are the same
// response under the longer names the code uses; every response the client makes is an
// HttpResponse, so it can be held under any of them.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;

import java.util.List;

public class SsResponse<T> {
    private final T body;
    private final com.bytedance.retrofit2.client.Response raw;

    SsResponse(T body, com.bytedance.retrofit2.client.Response raw) {
        this.body = body;
        this.raw = raw;
    }

    /** A response with the given body and raw response. */
    public static <T> HttpResponse<T> success(T body, com.bytedance.retrofit2.client.Response raw) {
        return new HttpResponse<>(body, raw);
    }

    public T body() {
        return body;
    }

    public com.bytedance.retrofit2.client.Response raw() {
        return raw;
    }

    public int code() {
        return raw == null ? 0 : raw.getStatus();
    }

    /** Whether the status is 2xx. */
    public boolean isSuccessful() {
        int code = code();
        return code >= 200 && code < 300;
    }

    public List<Header> headers() {
        return raw == null ? java.util.Collections.<Header>emptyList() : raw.getHeaders();
    }
}
