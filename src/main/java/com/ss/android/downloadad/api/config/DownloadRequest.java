/*
 * Holds a snapshot of a Builder's values, exposed through the DownloadEventModel getters plus
 * extras such as the backup url, headers and click-track urls. Only sourceType and cancelled
 * change after construction: setSourceType overwrites the first, and markCancelled sets the second
 * for good. The map, list and JSON object are stored by reference, so later edits to the objects
 * passed in show through the getters.
 */
package com.ss.android.downloadad.api.config;

import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadUrlModel;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One ad download: the ad, its apk url and what to show and open for it.
 */
public class DownloadRequest implements DownloadEventModel {
    private final long id;
    private final String logExtra;
    private final String downloadUrl;
    private final String backupUrl;
    private final String packageName;
    private final String appName;
    private final Map<String, String> headers;
    private final JSONObject extraJson;
    private final DownloadUrlModel urlModel;
    private final List<String> clickTrackUrl;
    private final int downloaderType;
    private long sourceType;
    private boolean cancelled;

    /**
     * Package-private, so Builder.build is the way to make one. Builder fields left unset arrive
     * as 0 or null; for example, id is 0 and downloaderType is 0.
     */
    DownloadRequest(Builder builder) {
        this.id = builder.id;
        this.logExtra = builder.logExtra;
        this.downloadUrl = builder.downloadUrl;
        this.backupUrl = builder.backupUrl;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.headers = builder.headers;
        this.extraJson = builder.extraJson;
        this.urlModel = builder.urlModel;
        this.clickTrackUrl = builder.clickTrackUrl;
        this.downloaderType = builder.downloaderType;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Returns the deep link from urlModel, or null when no url model was set; the web url is not
     * used as a fallback here.
     */
    @Override
    public String getLinkUrl() {
        return urlModel != null ? urlModel.getOpenUrl() : null;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public JSONObject getExtraData() {
        return extraJson;
    }

    /**
     * 0 unless the Builder set it, which DownloadEventModel defines as the task downloader.
     */
    @Override
    public int getDownloaderType() {
        return downloaderType;
    }

    /**
     * Once set, cancelled stays true, because nothing in this class clears it.
     */
    @Override
    public void markCancelled() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getAppName() {
        return appName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * May be null; getLinkUrl guards against that case, and other callers must too.
     */
    public DownloadUrlModel getUrlModel() {
        return urlModel;
    }

    public List<String> getClickTrackUrl() {
        return clickTrackUrl;
    }

    /**
     * Zero until setSourceType is called, since the Builder has no field for it.
     */
    public long getSourceType() {
        return sourceType;
    }

    public void setSourceType(long sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Setters return the builder for chaining. build can be called more than once, and each call
     * makes a new request from the current values.
     */
    public static class Builder {
        long id;
        String logExtra;
        String downloadUrl;
        String backupUrl;
        String packageName;
        String appName;
        Map<String, String> headers;
        JSONObject extraJson;
        DownloadUrlModel urlModel;
        List<String> clickTrackUrl;
        int downloaderType;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        /**
         * Alias of setId; both write id, so whichever of the two is called last wins.
         */
        public Builder setAdId(long adId) {
            return setId(adId);
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setExtraJson(JSONObject extraJson) {
            this.extraJson = extraJson;
            return this;
        }

        public Builder setUrlModel(DownloadUrlModel urlModel) {
            this.urlModel = urlModel;
            return this;
        }

        /**
         * Alias of setUrlModel; the later of the two calls decides urlModel.
         */
        public Builder setDownloadUrlModel(DownloadUrlModel urlModel) {
            return setUrlModel(urlModel);
        }

        public Builder setClickTrackUrl(List<String> clickTrackUrl) {
            this.clickTrackUrl = clickTrackUrl;
            return this;
        }

        public Builder setDownloaderType(int downloaderType) {
            this.downloaderType = downloaderType;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
