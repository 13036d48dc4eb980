/*
 * Records the down and up positions of the MotionEvents fed to it and stamps lastTapTime when an
 * up lands within the touch slop of its down; a larger move clears that time through reset.
 * AdJumpChecker reads the time to judge whether a tap was recent.
 */
package com.ss.android.article.base.ad.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ad.TouchSlop;

public class TouchTracker implements TapTracker {


    private int touchSlop;
    private int downX, downY, upX, upY;
    private long lastTapTime;

    public TouchTracker(Context context){
        // Scaled for display density by ViewConfiguration, so the slop is in pixels like the event
        // coordinates.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public long getLastTapTime(){
        return lastTapTime;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 12144, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 12144, new Class[]{MotionEvent.class}, Void.TYPE);
        } else {
            // Other actions, such as moves or cancels, are ignored, so only the down and up
            // positions are compared.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getX();
                downY = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getX();
                upY = (int) event.getY();

                if (TouchSlop.isWithinTapSlop(downX, downY, upX, upY, touchSlop)){
                    lastTapTime = System.currentTimeMillis();
                } else {
                    reset();
                }
            }
        }
    }

    /**
     * Zeroes the tap time and the up position; the down position stays until the next down event.
     */
    public void reset() {
        lastTapTime = 0;
        upX = upY = 0;
    }

}
