/*
 * Keeps a touch gesture away from the parent view until the finger has moved downward further than
 * the system touch slop. After that point the parent may intercept the gesture again.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterceptTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Y coordinate of the last ACTION_DOWN; it is the baseline for measuring how far the finger
     * has dragged down.
     */
    private float downY;
    final AccountLoginActivity activity;
    /**
     * Distance in pixels a touch may wander before it counts as a drag, scaled to the screen
     * density.
     */
    private int touchSlop;

    InterceptTouchListener(AccountLoginActivity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, quickRedirect, false, 5171, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, quickRedirect, false, 5171, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                // Blocks parent interception from the very start of the gesture, so small
                // movements stay with this view.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // Only downward motion counts. With a slop of 24 px, moving from y=100 to y=130 gives
            // 30 > 24 and releases the gesture, while moving up to y=50 gives -50 and keeps it.
            case MotionEvent.ACTION_MOVE:
                // hand the gesture back to the parent once the finger moved down past the touch slop
                if (event.getY() - this.downY > this.touchSlop) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Returning false keeps the event flowing to the view's own handlers; this listener only
        // changes who may intercept.
        return false;
    }
}
