// Replaces com.ss.ttvideoengine.model.VideoSource of the maker's video engine (not served by any
// registry): the source a player is configured with (video id or URL).
package com.ss.ttvideoengine.model;

public class VideoSource {
    public String videoId;
    public String url;
}
