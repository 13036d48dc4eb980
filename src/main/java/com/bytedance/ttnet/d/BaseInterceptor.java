package com.bytedance.ttnet.d;

import com.bytedance.retrofit2.DataLoader;
import com.bytedance.retrofit2.Demand;
import com.bytedance.retrofit2.EventGroup;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

/**
 * Base of the app's request interceptors (short name of the network library): interceptRequest
 * sees each request before it is sent and may change its URL, interceptResponse sees each response
 * and may throw to fail the call. As a retrofit request and response hook it hands both on to them.
 */
public class BaseInterceptor implements Demand, EventGroup {
    public void interceptResponse(Request call, SsResponse response) throws Throwable {
    }

    public void interceptRequest(DataLoader request) {
    }

    @Override
    public void onAttempt(Request request, SsResponse response) throws Throwable {
        interceptResponse(request, response);
    }

    @Override
    public void onResponse(DataLoader request) {
        interceptRequest(request);
    }

    @Override
    public void onFinish(DataLoader request) {
    }
}
