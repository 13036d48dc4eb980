/*
 * Feeds every touch event on the push window's touch area into the GestureDetector built in
 * showWindow, whose TapGestureListener turns a single tap into a click and dismissal. Always
 * returning true claims each event, so the detector receives the whole gesture from down to up and
 * the view's own click handling never runs.
 */
package com.ss.android.newmedia.message.window;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchDetectorListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    final GestureDetector detector;
    final ToastWindowTypeProvider manager;

    TouchDetectorListener(ToastWindowTypeProvider manager, GestureDetector detector) {
        this.manager = manager;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 19544, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 19544, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The detector's result is ignored; the event is consumed whether or not a gesture was
        // recognized.
        this.detector.onTouchEvent(event);
        return true;
    }
}
