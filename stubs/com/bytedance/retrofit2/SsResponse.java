// Replaces com.bytedance.retrofit2.SsResponse of the maker's retrofit fork (not served by any
// registry): see ac, which holds the members.
package com.bytedance.retrofit2;

public class SsResponse<T> extends ac<T> {
    SsResponse(T body, com.bytedance.retrofit2.client.Response raw) {
        super(body, raw);
    }
}
