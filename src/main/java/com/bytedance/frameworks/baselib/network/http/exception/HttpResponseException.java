package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

/**
 * A response whose status is not 2xx; the status code tells callers what went wrong (304 means
 * their cached copy is still current).
 */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
