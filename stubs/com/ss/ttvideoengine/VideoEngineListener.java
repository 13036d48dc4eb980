// Replaces com.ss.ttvideoengine.VideoEngineListener of the maker's video engine (also called by its
// short name g; not served by any registry): the engine's listener. onPrepare preparing, onPrepared
// prepared, onRenderStart first frame shown, onCompletion completed, onPlaybackStateChanged
// playback state (see VideoEngine.getPlaybackState()), onLoadStateChanged load state (1 playable,
// 2 stalled), onBufferingUpdate buffered percent, onVideoSizeChanged video size,
// onVideoStatusException status exception (a listener that does not take it may leave it out: this
// stand-in never reports one), onError.
package com.ss.ttvideoengine;

public interface VideoEngineListener {
    void onPrepare(VideoEngine engine);

    void onPrepared(VideoEngine engine);

    void onRenderStart(VideoEngine engine);

    void onCompletion(VideoEngine engine);

    void onPlaybackStateChanged(VideoEngine engine, int playbackState);

    void onLoadStateChanged(VideoEngine engine, int loadState);

    void onBufferingUpdate(VideoEngine engine, int percent);

    void onVideoSizeChanged(VideoEngine engine, int width, int height);

    default void onVideoStatusException(int status) {
    }

    void onError(com.ss.ttvideoengine.e.EngineError error);
}
