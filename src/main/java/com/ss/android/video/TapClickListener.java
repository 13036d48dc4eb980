/*
 * Treats a touch as a tap on the ad when the finger goes down and comes up without moving more
 * than touchSlop on either axis, and then calls onAdGoLanding. Any larger move cancels the pending
 * tap until the next down.
 */
package com.ss.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TapClickListener implements View.OnTouchListener {

    public static ChangeQuickRedirect redirectTarget;

    final MediaViewLayout host;
    final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapPending;

    TapClickListener(MediaViewLayout host, int touchSlop) {
        this.host = host;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, redirectTarget, false, 22581, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, redirectTarget, false, 22581, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tapPending = true;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (tapPending) {
                        host.onAdGoLanding();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: with touchSlop 8, a move 5 px right and 10 px down exceeds the slop
                    // on y, so the tap is cancelled even though x stayed within it.
                    if (Math.abs(event.getX() - downX) > touchSlop ||
                            Math.abs(event.getY() - downY) > touchSlop) {
                        tapPending = false;
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes the event in full screen or for a non-cell layout. An inline
            // cell returns false, so the view's own touch handling still runs.
            return host.fullScreenFlag || !host.cellType;
        }
    }
}
