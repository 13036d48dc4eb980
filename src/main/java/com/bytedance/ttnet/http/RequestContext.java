package com.bytedance.ttnet.http;

/**
 * A request's options (whether it gets the common parameters) under the name the lock-screen
 * requests use; the request hook (dispatch.ResponseCallback) reads it as the base RequestContext.
 */
public class RequestContext extends com.bytedance.frameworks.baselib.network.http.RequestContext {
}
