/*
 * Touch listener on the panel's root view. It hands every touch event to the controller's
 * onSwipeStart, which hides the panel, and consumes the event.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;

    ShadowTouchListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 21785, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 21785, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        owner.onSwipeStart();
        // Returning true claims the whole gesture, so the root does not pass these touches on.
        // onSwipeStart runs for every event, but later calls do nothing once the panel is hiding
        // or hidden.
        return true;
    }
}
