/*
 * Supplies a JSONObject on request through getJson.
 */
package com.ss.android.download.api.config;

import org.json.JSONObject;

public interface DownloadJsonProvider {
    JSONObject getJson();
}
