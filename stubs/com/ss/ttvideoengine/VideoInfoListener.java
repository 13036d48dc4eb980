// Replaces com.ss.ttvideoengine.VideoInfoListener of the maker's video engine (not served by any
// registry): the video info listener under its long name; see h.
package com.ss.ttvideoengine;

public interface VideoInfoListener extends h {
}
