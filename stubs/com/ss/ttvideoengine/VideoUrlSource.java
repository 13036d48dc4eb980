// Replaces com.ss.ttvideoengine.VideoUrlSource of the maker's video engine (also called by its
// short name a_2; not served by any registry): the source of a video's play URL, getUrl() gives it.
package com.ss.ttvideoengine;

public interface VideoUrlSource {
    String getUrl();
}
