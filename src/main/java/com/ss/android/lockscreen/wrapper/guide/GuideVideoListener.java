package com.ss.android.lockscreen.wrapper.guide;

import android.graphics.Color;

import com.ss.ttvideoengine.VideoEngine;

/**
 * Player listener of the type 2 guide video: once the first frame is shown, the placeholder
 * background of the surface is made transparent; the other callbacks are not needed.
 */
public class GuideVideoListener implements com.ss.ttvideoengine.VideoEngineListener {
    final PermissionGuideActivity activity;

    GuideVideoListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderStart(VideoEngine e) {
        activity.typeTwoVideo.setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    @Override
    public void onPrepare(VideoEngine e) {
    }

    @Override
    public void onPrepared(VideoEngine e) {
    }

    @Override
    public void onCompletion(VideoEngine e) {
    }

    @Override
    public void onPlaybackStateChanged(VideoEngine e, int playbackState) {
    }

    @Override
    public void onLoadStateChanged(VideoEngine e, int loadState) {
    }

    @Override
    public void onBufferingUpdate(VideoEngine e, int percent) {
    }

    @Override
    public void onVideoSizeChanged(VideoEngine e, int width, int height) {
    }

    @Override
    public void onError(com.ss.ttvideoengine.e.EngineError error) {
    }
}
