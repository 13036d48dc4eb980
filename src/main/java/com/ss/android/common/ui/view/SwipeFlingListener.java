/*
 * Forwards fling gestures seen by a GestureDetector to the owning SwipeOverlayFrameLayout, which
 * decides whether the fling is consumed.
 */
package com.ss.android.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect patchRedirect;

    final SwipeOverlayFrameLayout layout;

    SwipeFlingListener(SwipeOverlayFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // When the patch redirect handles this call, its boolean is returned instead; otherwise
        // the result of layout.handleFling tells the GestureDetector whether the fling was
        // consumed.
        return PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 15014, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 15014, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue() : layout.handleFling(e1, e2, velocityX, velocityY);
    }
}
