// Replaces com.bytedance.retrofit2.Response of the maker's retrofit fork (not served by any
// registry): see SsResponse, which holds the members.
package com.bytedance.retrofit2;

public class Response<T> extends SsResponse<T> {
    Response(T body, com.bytedance.retrofit2.client.Response raw) {
        super(body, raw);
    }
}
