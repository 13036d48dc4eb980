/*
 * A TouchDelegate that forwards touches that begin inside bounds to targetView. A gesture is
 * claimed on ACTION_DOWN inside bounds and recorded in pressed. The MOVE, UP and CANCEL events of
 * that gesture are then forwarded, with MOVE and UP judged against bounds grown by the touch slop.
 * Each forwarded event is moved to the target's centre when it is inside that area, or well
 * outside the target otherwise, so the target's own press handling sees the pointer stay or leave.
 */
package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 扩大可触摸区域
 * 
 */
public class TouchAreaExpander extends TouchDelegate {
    public static ChangeQuickRedirect changeRedirect;
    
    /**
     * Held by reference, not copied, so later changes to the caller's Rect move the ACTION_DOWN
     * test area but not expandedBounds.
     */
    private Rect bounds;
    /**
     * bounds grown by the touch slop on every side, computed once in the constructor; for example,
     * bounds (0,0,100,50) with a slop of 8 becomes (-8,-8,108,58).
     */
    private Rect expandedBounds;
    private View targetView;
    /**
     * Whether the current gesture began inside bounds. It is set on DOWN and cleared on CANCEL but
     * not on UP, because the next DOWN overwrites it anyway.
     */
    private boolean pressed;
    private int touchSlop;
    
    public TouchAreaExpander(Rect bounds, View targetView) {
        super(bounds, targetView);
        this.bounds = bounds;
        touchSlop = ViewConfiguration.get(targetView.getContext()).getScaledTouchSlop();
        expandedBounds = new Rect(bounds);
        expandedBounds.inset(-touchSlop, -touchSlop);
        this.targetView = targetView;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, 12860, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, 12860, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean hit = true;
        boolean sendToDelegate;
        boolean handled = false;

        int x = (int) event.getX();
        int y = (int) event.getY();

        // getAction is compared without masking, so pointer-down and pointer-up events of extra
        // fingers reach default and are not forwarded.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            
            if (bounds.contains(x, y)) {
                pressed = true;
                sendToDelegate = true;
            } else {
                pressed = false;
                sendToDelegate = false;
            }
            break;
            
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            sendToDelegate = pressed;
            if (sendToDelegate) {
                // Outside expandedBounds the event is still forwarded, only moved off the target,
                // so the target sees the pointer leave rather than losing the event.
                hit = expandedBounds.contains(x, y);
            }
            break;
            
        case MotionEvent.ACTION_CANCEL:
            sendToDelegate = pressed;
            pressed = false;
            break;
        default:
            sendToDelegate = false;
            break;
      
        }
        
        if (sendToDelegate) {
            final View targetView = this.targetView;
            if (hit) {
                // Rewrites the coordinates on the caller's own event object, placing it at the
                // centre in the target's coordinate space.
                event.setLocation(targetView.getWidth() / 2, targetView.getHeight() / 2);
            } else {
                // move the event outside the view so it is treated as leaving it
                event.setLocation(-(touchSlop * 2), -(touchSlop * 2));
            }
            // A target that is not VISIBLE receives nothing, and the event is reported as
            // unhandled.
            if (targetView.getVisibility() == View.VISIBLE) {
                handled = targetView.dispatchTouchEvent(event);
            }
        }
        return handled;
    }

}
