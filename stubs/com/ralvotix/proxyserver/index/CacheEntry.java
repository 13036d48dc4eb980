// Replaces com.ralvotix.proxyserver.index.CacheEntry of the video proxy library (not served by any
// registry): what the proxy knows of one cached resource: its key, content type and full length.
package com.ralvotix.proxyserver.index;

public class CacheEntry {
    public final String key;
    public final String contentType;
    public final int contentLength;

    public CacheEntry(String key, String contentType, int contentLength) {
        this.key = key;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
}
