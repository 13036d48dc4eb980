// Replaces com.bytedance.retrofit2.ac of the maker's retrofit fork (the response under its short
// name, not served by any registry): the converted body and the raw HTTP response. SsResponse,
// Response and HttpResponse are the same response under the longer names the code uses; every
// response the client makes is an HttpResponse, so it can be held under any of them.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;

import java.util.List;

public class ac<T> {
    private final T body;
    private final com.bytedance.retrofit2.client.Response raw;

    ac(T body, com.bytedance.retrofit2.client.Response raw) {
        this.body = body;
        this.raw = raw;
    }

    /** A response with the given body and raw response. */
    public static <T> ac<T> a(T body, com.bytedance.retrofit2.client.Response raw) {
        return new HttpResponse<>(body, raw);
    }

    /** The raw response. */
    public com.bytedance.retrofit2.client.Response a() {
        return raw;
    }

    /** Whether the status is 2xx. */
    public boolean d() {
        int code = code();
        return code >= 200 && code < 300;
    }

    /** The converted body. */
    public T e() {
        return body;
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

    public boolean isSuccessful() {
        return d();
    }

    public List<Header> headers() {
        return raw == null ? java.util.Collections.<Header>emptyList() : raw.getHeaders();
    }
}
