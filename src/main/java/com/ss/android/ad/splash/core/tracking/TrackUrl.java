/*
 * A single tracking request as kept in the trackurl table: its id, the url, a replace-holder flag
 * and a retry count.
 */
package com.ss.android.ad.splash.core.tracking;

public class TrackUrl {
    private String id;
    private String url;
    private boolean replaceHolder;
    private int retry;

    TrackUrl(String id, String url, boolean replaceHolder, int retry) {
        this.id = id;
        this.url = url;
        this.replaceHolder = replaceHolder;
        this.retry = retry;
    }

    public String getId() {
        return id;
    }

    /**
     * retry is the only field that can change after construction, and the change is stored only
     * after a dao update.
     */
    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReplaceHolder() {
        return replaceHolder;
    }

    public int getRetry() {
        return retry;
    }
}
