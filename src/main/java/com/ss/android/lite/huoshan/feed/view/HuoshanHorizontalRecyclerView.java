/*
 * A horizontal RecyclerView that decides, gesture by gesture, whether it or its parent handles a
 * drag. On a down event it records the start point and stops the parent from intercepting. On each
 * move it compares the drag against that start point, and hands touches back to the parent when
 * the motion is mostly vertical. Every event then still goes through the normal dispatch.
 */
package com.ss.android.lite.huoshan.feed.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HuoshanHorizontalRecyclerView extends RecyclerView {

    /**
     * Start point of the current gesture, truncated to whole pixels and read by each later move
     * event of that gesture.
     */
    private int touchStartX;
    private int touchStartY;
    public static ChangeQuickRedirect patchRedirect;

    public HuoshanHorizontalRecyclerView(Context context) {
        super(context);
    }

    public HuoshanHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HuoshanHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 17075, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 17075, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        float eventX;
        float eventY;
        int deltaX;
        int deltaY;

        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) e.getX();
                touchStartY = (int) e.getY();

                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                eventX = e.getX();
                eventY = e.getY();
                deltaX = (int) (eventX - touchStartX);
                deltaY = (int) (eventY - touchStartY);

                // Example: a start at (100,200) and a move to (130,260) give 30 against 60, so the
                // parent may intercept and scroll vertically; equal distances keep the gesture
                // here.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

}
