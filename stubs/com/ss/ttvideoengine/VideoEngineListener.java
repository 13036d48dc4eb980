// Replaces com.ss.ttvideoengine.VideoEngineListener of the maker's video engine (not served by any
// registry): the engine listener under its long name; see g.
package com.ss.ttvideoengine;

public interface VideoEngineListener extends g {
}
