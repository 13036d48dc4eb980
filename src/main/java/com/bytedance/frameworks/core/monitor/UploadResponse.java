package com.bytedance.frameworks.core.monitor;

import org.json.JSONObject;

/**
 * The answer of one log upload: the HTTP status (-1 when nothing came back) and the parsed body.
 */
public class UploadResponse {
    public int statusCode;
    public JSONObject body;
}
