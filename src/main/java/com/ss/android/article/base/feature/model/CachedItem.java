package com.ss.android.article.base.feature.model;

/**
 * One category tip request: the category key, the newest time the feed holds and the user's city
 * go in; the tip text (tag) and badge (url) come back, with success set when the server answered.
 */
public class CachedItem {
    public final String key;
    public final long endTime;
    public final String city;
    /**
     * The endTime that the request was made with; 0 until a request is made.
     */
    public long requestTime;
    public boolean success;
    public String tag;
    public String url;

    public CachedItem(String key, long endTime, String city) {
        this.key = key;
        this.endTime = endTime;
        this.city = city;
    }
}
