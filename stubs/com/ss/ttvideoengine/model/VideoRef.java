// Replaces com.ss.ttvideoengine.model.VideoRef of the maker's video engine (not served by any
// registry): a video and the stream chosen to play.
package com.ss.ttvideoengine.model;

public class VideoRef {
    public VideoInfo videoInfo;
}
