/*
 * Passes only the press (ACTION_DOWN) of each touch on the controller's root view to
 * SplashVideoController.dispatchTouch.
 */
package com.ss.android.ad.splash.core.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SplashVideoController controller;

    VideoTouchListener(SplashVideoController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 5793, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 5793, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

        // Moves, ups and cancels are not forwarded. Every event returns true, so the gesture is
        // consumed and the root view's own onTouchEvent never runs for it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.dispatchTouch(v, event);
                break;
        }
        return true;
    }
}
