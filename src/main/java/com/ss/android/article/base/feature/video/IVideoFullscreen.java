package com.ss.android.article.base.feature.video;

/**
 * Told when the video player enters or leaves full screen, so the host can hide or show its own
 * bars and keep its orientation in step (set with IVideoController#setFullScreenListener).
 */
public interface IVideoFullscreen {
    void onFullscreen(boolean fullscreen);
}
