/*
 * Maps the swipe overlay's two gestures to back navigation using the activity's useSwipe and
 * useSwipeRight switches. With both true, a back swipe calls onBackPressed and a forward swipe is
 * ignored. With useSwipeRight false, the forward swipe goes back instead. Each method returns true
 * only when it handled the gesture.
 */
package com.ss.android.newmedia.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SwipeBackListener implements SwipeOverlayFrameLayout.SwipeListener {
    final SwipeBackActivity activity;

    SwipeBackListener(SwipeBackActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onSwipeForward() {
        // A loaded patch supplies the boolean result itself, unboxed from the dispatcher's return
        // value.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18647, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18647, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // useSwipe is checked on every gesture, so an override that later turns it off stops
        // handling even though the listener stays attached.
        if (activity.useSwipe() && !activity.useSwipeRight()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSwipeBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18646, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18646, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // With the default switches, both true, this is the only branch that goes back:
        // onBackPressed runs and true reports the swipe as handled.
        if (activity.useSwipe() && activity.useSwipeRight()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
