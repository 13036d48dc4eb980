// Replaces com.ss.ttvideoengine.VideoStatusListener of the maker's video engine (not served by any
// registry): told of a status exception of the video (for example removed or under review).
package com.ss.ttvideoengine;

public interface VideoStatusListener {
    void onStatusException(int status);
}
