package com.ss.android.lockscreen.wrapper.guide;

import android.graphics.Color;

import com.ss.ttvideoengine.e_2;

/**
 * Player listener of the type 2 guide video: once the first frame is shown, the placeholder
 * background of the surface is made transparent; the other callbacks are not needed.
 */
public class GuideVideoListener implements com.ss.ttvideoengine.g {
    final PermissionGuideActivity activity;

    GuideVideoListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(e_2 e) {
        activity.typeTwoVideo.setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    @Override
    public void a(e_2 e) {
    }

    @Override
    public void b(e_2 e) {
    }

    @Override
    public void d(e_2 e) {
    }

    @Override
    public void a(e_2 e, int playbackState) {
    }

    @Override
    public void b(e_2 e, int loadState) {
    }

    @Override
    public void c(e_2 e, int percent) {
    }

    @Override
    public void a(e_2 e, int width, int height) {
    }

    @Override
    public void a(com.ss.ttvideoengine.e.a error) {
    }
}
