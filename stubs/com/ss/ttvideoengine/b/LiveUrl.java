// Replaces com.ss.ttvideoengine.b.a of the maker's video engine (one play URL of a live stream,
// under its short name, not served by any registry): a is the URL.
package com.ss.ttvideoengine.b;

public class LiveUrl {
    public String a;

    public LiveUrl(String url) {
        a = url;
    }
}
