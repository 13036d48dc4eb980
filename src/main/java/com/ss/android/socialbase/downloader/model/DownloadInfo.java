/*
 * Holds one download task's url, target location, keys and mutable progress. It is made through
 * Builder, which fixes the url and derives the id, file name and both keys at build time.
 * Progress, total length and status are changed in place by FileFactory and the cache, so every
 * holder of the object sees the same state.
 */
package com.ss.android.socialbase.downloader.model;

import java.io.File;

/**
 * One task of the downloader: url, target file, progress and the keys it is found by.
 */
public class DownloadInfo {
    private int id;
    private final String url;
    private String backupUrl;
    private String name;
    private String title;
    private String savePath;
    private String fileName;
    private String extra;
    private String tag;
    private String primaryKey;
    private String secondaryKey;
    private String networkQuality;
    private boolean onlyWifi;
    private int chunkCount = 1;
    private long curBytes;
    private long totalBytes;
    private long downloadTime;
    private int status;

    DownloadInfo(Builder builder) {
        this.url = builder.url;
        this.backupUrl = builder.backupUrl;
        this.name = builder.name;
        this.title = builder.title;
        this.savePath = builder.savePath;
        this.extra = builder.extra;
        this.onlyWifi = builder.onlyWifi;
        // The file name is the builder's name, and the keys are the url and save path as given.
        this.fileName = builder.name;
        this.primaryKey = builder.url;
        this.secondaryKey = builder.savePath;
        // The id is the hash of url, a bar and savePath, e.g. url u and savePath p give
        // "u|p".hashCode() = 116393; a null part appears as the text null, so equal pairs always
        // get the same id and different pairs may collide.
        this.id = (url + "|" + savePath).hashCode();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDownloadId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        // Null if either part is missing; otherwise the parts are joined with the platform
        // separator, e.g. savePath /data/d and name a.apk give /data/d/a.apk.
        return savePath == null || fileName == null ? null : new File(savePath, fileName).getPath();
    }

    public String getTempPath() {
        String path = getFilePath();
        // The file path plus .tmp, e.g. /data/d/a.apk.tmp, or null when there is no file path.
        return path == null ? null : path + ".tmp";
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getNetworkQuality() {
        return networkQuality;
    }

    public boolean isNetworkAllowed() {
        // The inverse of onlyWifi: false only for a task built with onlyWifi(true).
        return !onlyWifi;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * {@link TaskInfo}'s codes: 1 waiting, 4 downloading, -1 failed, -2 paused, -3 finished,
     * -4 cancelled; 0 before it is started.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDownloading() {
        // Only the positive codes, 1 and 4, count as downloading; 0 and the failure, pause, finish
        // and cancel codes do not.
        return status > 0;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    @Override
    public String toString() {
        return "DownloadInfo{id=" + id + ", url=" + url + ", cur=" + curBytes + ", total=" + totalBytes + "}";
    }

    /**
     * Fields are package-private so the DownloadInfo constructor reads them directly; only url is
     * required, onlyWifi defaults to false and the other values to null.
     */
    public static class Builder {
        final String url;
        String backupUrl;
        String name;
        String title;
        String savePath;
        String extra;
        boolean onlyWifi;

        public Builder(String url) {
            this.url = url;
        }

        public Builder backupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder onlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

        /**
         * Each call builds a new DownloadInfo with status 0 and zero bytes.
         */
        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }
}
