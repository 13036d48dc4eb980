/*
 * Reacts to the video engine on PermissionGuide2SecondActivity. When rendering begins, it makes
 * the activity's videoView background see-through so the frames show without the backdrop. Until
 * that first render, whatever background the view had stays visible, and errors, buffering and
 * completion get no handling in this listener.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.VideoEngine;

/**
 * Player listener that only reacts to the callback onRenderStart(VideoEngine); every other callback is deliberately
 * empty.
 */
public class TransparentBackgroundPlayerListener implements com.ss.ttvideoengine.VideoEngineListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * The activity is held so the render callback can reach its videoView field. That view must be
     * set before rendering starts.
     */
    final PermissionGuide2SecondActivity activity;

    TransparentBackgroundPlayerListener(PermissionGuide2SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderStart(VideoEngine e) {
        // If PatchProxy.isSupport accepts the call, accessDispatch runs in its place and the
        // background is left unchanged.
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, 17979, new Class[]{VideoEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, 17979, new Class[]{VideoEngine.class}, Void.TYPE);
            return;
        }
        // "#00ffffff" is ARGB with an alpha of 00, meaning white at zero opacity. The view's
        // background becomes invisible rather than being removed.
        activity.videoView.setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    @Override
    public void onCompletion(VideoEngine e) {
    }

    @Override
    public void onPrepare(VideoEngine e) {
    }

    @Override
    public void onPrepared(VideoEngine e) {
    }

    @Override
    public void onLoadStateChanged(VideoEngine e, int loadState) {
    }

    @Override
    public void onPlaybackStateChanged(VideoEngine e, int playbackState) {
    }

    @Override
    public void onVideoStatusException(int i) {
    }

    @Override
    public void onVideoSizeChanged(VideoEngine e, int width, int height) {
    }

    @Override
    public void onError(com.ss.ttvideoengine.e.EngineError event) {
    }

    @Override
    public void onBufferingUpdate(VideoEngine e, int percent) {
    }
}
