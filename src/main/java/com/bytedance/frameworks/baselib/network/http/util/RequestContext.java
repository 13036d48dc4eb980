package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Per-request options handed along with a download.
 */
public class RequestContext extends com.bytedance.frameworks.baselib.network.http.RequestContext {
}
