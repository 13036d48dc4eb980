package com.ss.android.video;

import android.view.View;

/**
 * Added to the player's root on vivo multi-window devices (with the setting on): when the window
 * is resized the root's size changes, and the video is sized again to the new area.
 */
public class RootLayoutChangeListener implements View.OnLayoutChangeListener {
    final MediaViewLayout host;

    RootLayoutChangeListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        // Sized after this layout pass, since sizing changes the render view's layout params.
        v.post(new Runnable() {
            @Override
            public void run() {
                host.setPlayerSurfaceViewSize(true);
            }
        });
    }
}
