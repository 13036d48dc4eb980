// Replaces com.ss.ttvideoengine.b.a of the maker's video engine (one play URL of a live stream,
// under its short name, not served by any registry): url is the URL.
package com.ss.ttvideoengine.b;

public class LiveUrl {
    public String url;

    public LiveUrl(String url) {
        this.url = url;
    }
}
