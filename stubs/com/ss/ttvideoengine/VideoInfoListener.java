// Replaces com.ss.ttvideoengine.VideoInfoListener of the maker's video engine (also called by its
// short name h; not served by any registry): told of the video info fetched for a video id; true
// means the listener has handled it.
package com.ss.ttvideoengine;

public interface VideoInfoListener {
    boolean onFetchedVideoInfo(com.ss.ttvideoengine.b.VideoInfoAnswer videoModel);
}
