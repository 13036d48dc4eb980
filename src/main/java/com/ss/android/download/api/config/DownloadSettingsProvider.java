/*
 * Hands the download code its settings as a single JSON object.
 */
package com.ss.android.download.api.config;

import org.json.JSONObject;

public interface DownloadSettingsProvider {
    JSONObject getDownloadSettings();
}
