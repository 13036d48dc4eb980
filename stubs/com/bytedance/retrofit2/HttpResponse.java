// Replaces com.bytedance.retrofit2.HttpResponse of the maker's retrofit fork (not served by any
// registry): the response class the client makes; see SsResponse, which holds the members.
package com.bytedance.retrofit2;

public class HttpResponse<T> extends Response<T> {
    HttpResponse(T body, com.bytedance.retrofit2.client.Response raw) {
        super(body, raw);
    }
}
