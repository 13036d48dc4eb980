/*
 * Makes a right swipe on a swipe-overlay layout act like pressing back in the given activity. The
 * id overload looks the view up and then delegates to the view overload.
 */
package com.ss.android.topic.util;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SwipeBackHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void bindSwipeBack(Activity activity, int viewId) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(viewId)}, null, changeQuickRedirect, true, 20782, new Class[]{Activity.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(viewId)}, null, changeQuickRedirect, true, 20782, new Class[]{Activity.class, int.class}, void.class);
            return;
        }
        // findViewById returns null for an id not in the activity's layout, and null fails the
        // instanceof check, so nothing is attached.
        bindSwipeBack(activity, activity.findViewById(viewId));
    }

    public static void bindSwipeBack(Activity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, view}, null, changeQuickRedirect, true, 20783, new Class[]{Activity.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, null, changeQuickRedirect, true, 20783, new Class[]{Activity.class, View.class}, void.class);
            return;
        }
        // Views of any other type are ignored without error.
        if (view instanceof SwipeOverlayFrameLayout) {
            ((SwipeOverlayFrameLayout) view).setOnSwipeListener(new SwipeBackListener(activity));
        }
    }
}
