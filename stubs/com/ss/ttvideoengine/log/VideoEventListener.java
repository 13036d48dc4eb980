// Replaces com.ss.ttvideoengine.log.VideoEventListener of the maker's video engine (not served by
// any registry): told when play events are waiting in VideoEventManager.
package com.ss.ttvideoengine.log;

public interface VideoEventListener {
    void onEvent();
}
