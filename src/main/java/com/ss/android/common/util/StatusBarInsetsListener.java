/*
 * Rewrites window insets for the content view that StatusBarHelper.applyStatusBarPadding registers
 * it on. It reads the window flags of the helper's activity, then passes the result to the view's
 * default inset handling.
 */
package com.ss.android.common.util;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
    public static ChangeQuickRedirect quickRedirect;
    final StatusBarHelper helper;

    StatusBarInsetsListener(StatusBarHelper helper) {
        this.helper = helper;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (PatchProxy.isSupport(new Object[]{view, insets}, this, quickRedirect, false, 15174, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class)) {
            return (WindowInsetsCompat) PatchProxy.accessDispatch(new Object[]{view, insets}, this, quickRedirect, false, 15174, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class);
        }
        // In a fullscreen window with a left or right inset, every inset is zeroed; otherwise only
        // the top inset is dropped. For example, insets (0, 63, 0, 126) in a normal window become
        // (0, 0, 0, 126), while (80, 0, 0, 0) in a fullscreen window become all zeros.
        boolean isFullscreen = (helper.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        boolean hasInsetsSize = (insets.getSystemWindowInsetLeft() != 0 || insets.getSystemWindowInsetRight() != 0);
        return ViewCompat.onApplyWindowInsets(view, (isFullscreen && hasInsetsSize) ? insets.replaceSystemWindowInsets(0, 0, 0, 0) : insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
    }
}
