package com.ss.android.article.base.feature.video.view;

/**
 * 播放View相关的配置项
 */
public class PlayerViewConfig {
    /**
     * Read only in bindSurface, so changing it after binding has no effect on the surface already
     * bound.
     */
    public boolean usePushSurface; // 是否使用 PUSH BUFFER 类型的 Surface
}
