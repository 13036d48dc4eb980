package com.ss.android.article.base.feature.embeddedad;

import com.ss.android.player.engine.config.EngineConfig;

/**
 * Engine configuration of the embedded ad player: its media player is a {@link MediaPlayerWrapper}
 * of the given mode (0 the system player, 1 the ijk player where it loads).
 */
public class EmbeddedEngineConfig extends EngineConfig {
    public EmbeddedEngineConfig(int mode) {
        super(mode);
    }

    @Override
    public com.ss.android.player.core.api.EngineConfig createPlayer() {
        return new MediaPlayerWrapper(mode);
    }
}
