/*
 * A SurfaceView used as the splash video surface; its only difference from the base class is how
 * onWindowVisibilityChanged filters the values it passes on.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于播放开屏闪屏的SurfaceView。
 */
public class SplashSurfaceView extends SurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SplashSurfaceView(Context context) {
        super(context);
    }

    public SplashSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * Only visibility changes to visible are forwarded to the SurfaceView.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // A replacement reported by PatchProxy takes the whole call; otherwise only VISIBLE
        // reaches SurfaceView, and INVISIBLE or GONE return without calling super.
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5773, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5773, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (visibility == View.VISIBLE) {
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
