package com.ss.android.video.ttplayer;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Posted by TTVideoController.syncPosition while the feed scrolls: moves the player over its list
 * item (the positions syncPosition has just read) after the current layout pass.
 */
public class AutoHideTask implements Runnable {
    final TTVideoController controller;

    AutoHideTask(TTVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.mediaLayout == null
                || !(controller.mediaLayout.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = controller.mediaLayout.getLayoutParams();
        params.topMargin = controller.anchorLocation[1] - controller.parentLocation[1];
        params.leftMargin = controller.anchorLocation[0];
        params.gravity = Gravity.TOP | Gravity.LEFT;
        controller.mediaLayout.setLayoutParams(params);
        if (controller.container != null) {
            controller.container.requestLayout();
        }
    }
}
