/*
 * Forwards touches that start inside a region to a delegate view, then keeps the press alive while
 * the finger stays within that region grown by the system touch slop. onTouchEvent tracks the
 * gesture in pressed, set on ACTION_DOWN and cleared on ACTION_CANCEL, and rewrites each forwarded
 * event's coordinates. Events are forwarded only to a visible delegate.
 */
package com.ss.android.ad.splash.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchExpandDelegate extends TouchDelegate {

    public static ChangeQuickRedirect quickRedirect;

    private boolean pressed;

    private Rect originalRect;
    private Rect expandedRect;
    private int touchSlop;

    private View delegateView;

    public TouchExpandDelegate(Rect rect, View delegateView) {
        super(rect, delegateView);
        originalRect = rect;

        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        expandedRect = new Rect(rect);
        // Negative insets grow the rectangle on every side: a rect of (0,0,100,40) with a slop of
        // 8 becomes (-8,-8,108,48).
        expandedRect.inset(-touchSlop, -touchSlop);

        this.delegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 5855, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 5855, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        boolean event_intercepted = false;
        boolean touchHit = true;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (originalRect.contains(x, y)) {
                    pressed = true;
                    event_intercepted = true;
                } else pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL: {
                event_intercepted = pressed;
                pressed = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                event_intercepted = pressed;
                // Moves and the final up are forwarded only for a gesture that began inside
                // originalRect, and they count as a hit only inside expandedRect.
                touchHit = false;
                if (event_intercepted) {
                    if (expandedRect.contains(x, y)) touchHit = true;
                }
                break;
        }

        if (event_intercepted) {
            View delegate = delegateView;

            // A hit is placed at the delegate's centre whatever the real position; a miss is
            // placed at minus twice the slop on both axes, outside the delegate's bounds even
            // allowing for its own slop.
            if (touchHit)
                event.setLocation(delegate.getWidth() / 2, delegate.getHeight() / 2);
            else event.setLocation(-(touchSlop * 2), -(touchSlop * 2));

            if (delegate.getVisibility() == View.VISIBLE) {
                return delegate.dispatchTouchEvent(event);
            }
        }

        // Events that are not claimed, or that arrive while the delegate is not visible, return
        // false.
        return false;
    }
}
