/*
 * Describes one file download: URL and backup URLs, target directory and file name, a Wi-Fi-only
 * flag, skip conditions, a listener and the string whose MD5 names the temp file. Requests are
 * made through the nested Builder, whose build copies its values into a new request. DownloadTask
 * then reads them and may call setUrl to move to a backup. equals and hashCode use only url and
 * directory, which is how DownloadTask's static queues spot duplicates.
 */
package com.ss.android.saveu.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Never null: the constructor copies builder conditions into this list, so getConditions
     * returns an empty list when none were added.
     */
    private List<DownloadCondition> conditions = new ArrayList();
    private String directory;
    private String fileName;
    private boolean wifiOnly;
    /**
     * Hashed by runDownload to look for an existing temp file; when null, the URL is hashed
     * instead.
     */
    private String hashSource;
    private int priority;
    private String url;
    /**
     * Same list object the builder held, not a copy; DownloadTask reads it by index as backups are
     * tried.
     */
    private List<String> backupUrls;
    private DownloadListener2 callback;

    /**
     * Setters store their value and return the builder so calls chain; nothing is validated, and
     * with no priority setter that field keeps its default of 0.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private String directory;
        private String fileName;
        private String hashSource;
        private String url;
        private List<String> backupUrls;
        private boolean wifiOnly;
        private List<DownloadCondition> conditions;
        private DownloadListener2 callback;
        private int priority;

        public Builder setHashSource(String hashSource) {
            this.hashSource = hashSource;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setCallback(DownloadListener2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Creates the list on first use and appends in call order; DownloadTask skips the download
         * if any single condition asks to.
         */
        public Builder addCondition(DownloadCondition downloadCondition) {
            if (PatchProxy.isSupport(new Object[]{downloadCondition}, this, patchRedirect, false, 20028, new Class[]{DownloadCondition.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{downloadCondition}, this, patchRedirect, false, 20028, new Class[]{DownloadCondition.class}, Builder.class);
            }
            if (this.conditions == null) {
                this.conditions = new ArrayList();
            }
            this.conditions.add(downloadCondition);
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            this.backupUrls = backupUrls;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public DownloadRequest build() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20029, new Class[0], DownloadRequest.class) ? (DownloadRequest) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20029, new Class[0], DownloadRequest.class) : new DownloadRequest(this);
        }
    }

    /**
     * Conditions are copied element by element, so conditions added to the builder later do not
     * reach this request.
     */
    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.fileName = builder.fileName;
        this.directory = builder.directory;
        this.wifiOnly = builder.wifiOnly;
        if (builder.conditions != null) {
            this.conditions.addAll(builder.conditions);
        }
        this.callback = builder.callback;
        this.priority = builder.priority;
        this.backupUrls = builder.backupUrls;
        this.hashSource = builder.hashSource;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * DownloadTask.openResponse calls this to switch to a backup URL, which also changes what
     * equals and hashCode report.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getBackupUrls() {
        return this.backupUrls;
    }

    public String getHashSource() {
        return this.hashSource;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getDirectory() {
        return this.directory;
    }

    /**
     * Equal when url and directory both match, each compared null-safely; file name, callback and
     * conditions are ignored, so two requests for the same URL into the same directory count as
     * one in DownloadTask's queues.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 20026, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 20026, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DownloadRequest downloadRequest = (DownloadRequest) obj;
            if (this.url != null) {
                if (!this.url.equals(downloadRequest.url)) {
                    return false;
                }
            } else if (downloadRequest.url != null) {
                return false;
            }
            // With url already equal, the result depends only on directory: equal strings, or both
            // null.
            if (this.directory != null) {
                return this.directory.equals(downloadRequest.directory);
            }
            if (downloadRequest.directory != null) {
                result = false;
            }
            return result;
        }
    }

    public boolean isWifiOnly() {
        return this.wifiOnly;
    }

    public List<DownloadCondition> getConditions() {
        return this.conditions;
    }

    public DownloadListener2 getCallback() {
        return this.callback;
    }

    /**
     * Uses the same two fields as equals so equal requests hash alike; a null field adds 0, e.g.
     * url null and directory "d" gives 0 * 31 + 100 = 100.
     */
    @Override
    public int hashCode() {
        int directoryHash = 0;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20027, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20027, new Class[0], Integer.TYPE)).intValue();
        }
        return ((this.url != null ? this.url.hashCode() : 0) * 31) + (this.directory != null ? this.directory.hashCode() : directoryHash);
    }
}
