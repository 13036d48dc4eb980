/*
 * ScrollView that ignores touches until setEnable(true) is called, and scrolling starts disabled.
 * While disabled, onTouchEvent returns false without calling ScrollView's handling. Only
 * onTouchEvent is gated; ScrollView's own interception is not overridden.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles touch events only while enabled.
 */
public class TouchEnableScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled = false;

    public TouchEnableScrollView(Context context) {
        super(context);
    }

    public TouchEnableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEnableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 21807, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 21807, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (enabled && super.onTouchEvent(ev)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes effect from the next touch event onward.
     */
    public void setEnable(boolean canScrollToDu) {
        enabled = canScrollToDu;
    }
}
