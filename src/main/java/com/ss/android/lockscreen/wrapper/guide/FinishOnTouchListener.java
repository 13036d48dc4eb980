/*
 * Touch handler that finishes the PermissionGuide2FirstActivity it holds on the first touch event
 * it receives, whatever that event's action is.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishOnTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuide2FirstActivity activity;

    FinishOnTouchListener(PermissionGuide2FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, quickRedirect, false, 17965, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, quickRedirect, false, 17965, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Any MotionEvent triggers finish, whether it is a down, a move or an up. Returning false
        // leaves the event unconsumed, so the view's own touch handling still runs.
        activity.finish();
        return false;
    }
}
