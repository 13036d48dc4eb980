package com.bytedance.ttnet.model;

/**
 * What the network layer tells the app's request hooks about one request.
 */
public class HttpRequestInfo extends RequestInfo {
    /** True for a file download (reported under its own monitor switch). */
    public boolean downloadFile;
    /** The request's context as the caller gave it (a RequestContext when set). */
    public Object requestContext;
}
