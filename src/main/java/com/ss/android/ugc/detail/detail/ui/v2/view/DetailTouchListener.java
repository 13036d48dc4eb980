/*
 * Touch listener that passes each touch event on the detail view to the activity's gesture
 * detector.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailTouchListener implements android.view.View.OnTouchListener {

    public static ChangeQuickRedirect changeRedirect;

    final TikTokDetailActivity activity;

    DetailTouchListener(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeRedirect, false, 21571, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeRedirect, false, 21571, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            activity.gestureDetector.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs after the detector has seen it.
            return false;
        }
    }
}
