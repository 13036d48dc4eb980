package com.bytedance.ttnet.http;

import org.json.JSONObject;

/**
 * The per-request settings a caller gives (timeouts in ms, retry facts, sign check) and what comes
 * back (transport, response headers, signatures).
 */
public class HttpRequestInfo extends com.bytedance.ttnet.model.HttpRequestInfo {
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public int retryCount;
    public boolean isRetry;
    public boolean needVerifySign;
    public int protocolDowngrade;
    public boolean usingHttps;
    public JSONObject responseHeaders;
    public String ssSign;
    public String localSign;
    public boolean bodyIsJson;
    public Object signCheckResult;
    public Object transportInfo;
}
