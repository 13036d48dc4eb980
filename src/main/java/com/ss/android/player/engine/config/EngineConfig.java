package com.ss.android.player.engine.config;

/**
 * What a {@link com.ss.android.player.engine.PlayerEngine} plays with: the player mode (0 the
 * system player, 1 the ijk player where it loads) and the media player made for it.
 */
public abstract class EngineConfig {
    protected final int mode;

    public EngineConfig(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * A new media player for this configuration; the engine calls it when it needs one.
     */
    public abstract com.ss.android.player.core.api.EngineConfig createPlayer();
}
