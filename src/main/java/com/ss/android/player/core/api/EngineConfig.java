package com.ss.android.player.core.api;

import android.view.SurfaceHolder;

/**
 * One media player as the player engine drives it (MediaPlayerWrapper adapts the ijk and the
 * system player to it). Its callbacks go to the {@link PlayerListener} set on it.
 */
public interface EngineConfig {
    void start();

    void seek(long msec);

    void setDisplay(SurfaceHolder holder);

    void setListener(PlayerListener listener);

    void setDataSource(String sourceUrl) throws Exception;

    void pause();

    void reset();

    void release();

    void prepare() throws Exception;

    void stop();

    long getDuration();

    long getCurrentPosition();

    /**
     * 0 for the system player, 1 for the ijk player, -1 when there is none.
     */
    int getPlayerType();

    boolean isPlaying();
}
