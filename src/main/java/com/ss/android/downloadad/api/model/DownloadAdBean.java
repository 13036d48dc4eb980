/*
 * Copies an event model's id, package name, download url and log extra at construction, stamps
 * startTime with the wall clock, and writes these five values into a JSON object on request.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.event.DownloadEventModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad whose app download was started: what retention tracking keeps of it.
 */
public class DownloadAdBean {
    public final long adId;
    public final String packageName;
    public final String downloadUrl;
    public final String logExtra;
    public final long startTime;

    /**
     * model must be non-null, because its getters are called at once; it is read only here and not
     * kept.
     */
    public DownloadAdBean(DownloadEventModel model) {
        this.adId = model.getId();
        this.packageName = model.getPackageName();
        this.downloadUrl = model.getDownloadUrl();
        this.logExtra = model.getLogExtra();
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Builds a new object on each call with the keys ad_id, package_name, download_url, log_extra
     * and start_time. A null string field makes put drop that key, and a JSONException is ignored,
     * so the object is returned as filled so far.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", adId);
            json.put("package_name", packageName);
            json.put("download_url", downloadUrl);
            json.put("log_extra", logExtra);
            json.put("start_time", startTime);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
