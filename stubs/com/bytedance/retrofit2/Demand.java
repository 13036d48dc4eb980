// Replaces com.bytedance.retrofit2.Demand of the maker's retrofit fork (not served by any
// registry): a response hook, told of each request and its response once the body is converted;
// what it throws fails the call.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

public interface Demand {
    void onAttempt(Request request, SsResponse response) throws Throwable;
}
