// Replaces com.ss.ttvideoengine.h of the maker's video engine (not served by any registry): told of
// the video info fetched for a video id; true means the listener has handled it.
package com.ss.ttvideoengine;

public interface h {
    boolean a(com.ss.ttvideoengine.b.e videoModel);
}
