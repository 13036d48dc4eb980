/*
 * Touch handler for the lock-screen activity's root view. It fades the view during a vertical drag
 * and dismisses the activity on a fast fling or a long enough drag. Gesture state, the velocity
 * tracker and the starting Y, lives in fields of the activity: it is filled on ACTION_DOWN and the
 * tracker is cleared when the gesture ends.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LockScreenTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    final LockScreenNotificationActivity activity;

    LockScreenTouchListener(LockScreenNotificationActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, quickRedirect, false, 19484, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, quickRedirect, false, 19484, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE));
        }

        // Created lazily on the first event of each gesture, because the tracker is recycled and
        // set to null at the end of the previous gesture.
        if (activity.velocityTracker == null) {
            activity.velocityTracker = VelocityTracker.obtain();
        }
        activity.velocityTracker.addMovement(event);

        // 注意这里的坐标是rootView的相对坐标，如果把这个动画绑到了rootView.parent上，则此时的坐标会变化
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.dragOffset = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // fade when dragging
                float value = 1 - Math.abs(((event.getY() - activity.dragOffset) / activity.screenWidth));
                value = value <= 0 ? 0.2f : value;
                activity.rootView.setAlpha(value);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // fling dismiss detection
                final VelocityTracker velocityTrackerCopy = activity.velocityTracker;
                // A unit of 1000 gives pixels per second, capped at the activity's
                // maxFlingVelocity; only vertical speed is used.
                velocityTrackerCopy.computeCurrentVelocity(1000, activity.maxFlingVelocity);
                int velocityY = (int) velocityTrackerCopy.getYVelocity();
                if (Math.abs(velocityY) > activity.minFlingVelocity) {
                    activity.rootView.animate().alpha(0f).setDuration(300).setListener(new FlingDismissListener(this)).start();
                } else
                    // center dragging detection
                    if (Math.abs(event.getY() - activity.dragOffset) > UIUtils.dip2Px(activity, 50)) {
                        activity.rootView.animate().alpha(0f).setListener(new DragDismissListener(this)).setDuration(300);
                    } else {
                        activity.rootView.animate().alpha(1f).setDuration(300);
                    }

                if (activity.velocityTracker != null) {
                    activity.velocityTracker.recycle();
                    activity.velocityTracker = null;
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, which keeps the MOVE and UP events arriving after
        // DOWN.
        return true;
    }
}
