/*
 * A Builder must be given the url and may add a tag, and build() copies both into a TaskInfo. Its
 * id, status and byte counts are public fields that are filled in afterwards.
 */
package com.ss.android.socialbase.downloader.model;

/**
 * State of a downloader task as the ad download controller sees it (status -1 failed, -2 paused,
 * -3 finished, -4 cancelled).
 */
public class TaskInfo {
    public int id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public final String url;
    private String tag;

    /**
     * id, status, totalBytes and currentBytes stay 0 until they are set.
     */
    TaskInfo(Builder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        final String url;
        String tag;

        public Builder(String url) {
            this.url = url;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public TaskInfo build() {
            return new TaskInfo(this);
        }
    }
}
