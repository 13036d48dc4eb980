package com.ss.android.player.core.api;

/**
 * Callbacks of a media player (see {@link EngineConfig}); the values are the player's own.
 */
public interface PlayerListener {
    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onPrepared();

    void onSeekComplete();
}
