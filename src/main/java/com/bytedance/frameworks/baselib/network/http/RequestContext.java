package com.bytedance.frameworks.baselib.network.http;

/**
 * Per-request options: whether the request gets the app's common query parameters.
 */
public class RequestContext {
    public boolean addCommonParams = true;
}
