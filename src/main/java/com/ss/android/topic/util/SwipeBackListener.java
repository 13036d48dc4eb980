/*
 * Swipe listener that sends a right swipe to the activity's back handling and returns true, while
 * a left swipe does nothing and returns false.
 */
package com.ss.android.topic.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public final class SwipeBackListener implements SwipeOverlayFrameLayout.OnSwipeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Activity activity;

    SwipeBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeRight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20784, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20784, new Class[0], boolean.class);
        }
        // onBackPressed runs the activity's back behaviour, which by default finishes the
        // activity.
        activity.onBackPressed();
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        return false;
    }
}
