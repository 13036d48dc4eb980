package com.bytedance.frameworks.baselib.network.http.cronet.response;

import java.net.HttpURLConnection;

/**
 * Helpers of the cronet client for its HttpURLConnection responses.
 */
public class SsCronetHttpClient {
    /** The value of the response header, or null when the connection or header is missing. */
    public static String getResponseHeader(HttpURLConnection connection, String name) {
        if (connection == null || name == null) {
            return null;
        }
        return connection.getHeaderField(name);
    }
}
