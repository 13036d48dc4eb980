package com.ss.android.saveu;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * The network calls of the saveu config request: common parameters on the URL, a POST of the
 * request body, and the server's "message": "success" check.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public String buildUrl(String url, boolean full) {
        return NetworkUtils2.addCommonParams(url, full);
    }

    public String postData(int maxLength, String url, byte[] data, NetworkUtils.CompressType compressType,
                           String contentType) throws Exception {
        return NetworkUtils2.postData(maxLength, url, data, compressType, contentType);
    }

    public boolean isSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }
}
