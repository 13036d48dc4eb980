package com.bytedance.ttnet.model;

/**
 * A request's options plus its place in a retry series: index of the host tried and of the http
 * (non-https) attempt.
 */
public class RequestContext extends com.bytedance.frameworks.baselib.network.http.RequestContext {
    public int index;
    public int httpIndex;
}
