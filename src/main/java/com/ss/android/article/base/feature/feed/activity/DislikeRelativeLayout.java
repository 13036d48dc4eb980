/*
 * Watches touches passing through this layout and reports a dislike whenever one lands outside a
 * chosen target view. onInterceptTouchEvent maps each event's position into the target's frame
 * with isPointInView, using the screen locations of both views. On a miss it calls the registered
 * DislikeCallback and takes the event away from the children. The target and callback come from
 * outside through setTargetView and setCallback; until a target is set, every intercepted touch
 * counts as outside.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeRelativeLayout extends RelativeLayout
{
    /**
     * Static hook that PatchProxy checks at the head of each guarded method; when it reports a
     * replacement, the call goes there and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    View targetView;
    DislikeCallback callback;

    /**
     * Reused buffers for screen positions and the hit rectangle, so no objects are allocated per
     * touch event.
     */
    int[] ownLocation = new int[2];
    int[] viewLocation = new int[2];
    Rect viewRect = new Rect();

    public DislikeRelativeLayout(Context context) {
        super(context);
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isPointInView(int eventX, int eventY, View view) {

        if (PatchProxy.isSupport(new Object[]{new Integer(eventX), new Integer(eventY), view}, this, patchRedirect, false, 9392, new Class[]{int.class, int.class, View.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(eventX), new Integer(eventY), view}, this, patchRedirect, false, 9392, new Class[]{int.class, int.class, View.class}, Boolean.TYPE)).booleanValue();
        }
        if (view == null)
            return false;

        // Convert the touch point into the view's own coordinates
        getLocationOnScreen(ownLocation);
        view.getLocationOnScreen(viewLocation);
        // ev coordinates are relative to this layout, so subtracting the screen offset between the
        // two views moves them into the target's frame; e.g. this layout at (0,100), target at
        // (20,300), touch (50,250) gives (30,50), which is then tested against 0..width by
        // 0..height.
        eventX -= viewLocation[0] - ownLocation[0];
        eventY -= viewLocation[1] - ownLocation[1];
        viewRect.set(0, 0, view.getWidth(), view.getHeight());
        return viewRect.contains(eventX, eventY);
    }

    public void setTargetView(View targetView) {
        // A null argument is ignored, so the previous target stays in place.
        if (targetView != null)
            this.targetView = targetView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 9391, new Class[]{MotionEvent.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 9391, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        int eventX = (int) ev.getX();
        int eventY = (int) ev.getY();
        // With targetView still null, isPointInView returns false, so this branch fires the
        // dislike for any touch.
        if (viewRect == null || !isPointInView(eventX, eventY, targetView)) {
            if (callback != null)
                callback.onDislike();
            // Returning true takes the gesture from the children, so a touch outside the target
            // never reaches them.
            return true;
        }
        return false;
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    public interface DislikeCallback
    {
        void onDislike();
    }
}
