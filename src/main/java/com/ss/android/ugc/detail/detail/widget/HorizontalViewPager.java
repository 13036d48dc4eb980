/*
 * A pager whose touch handling can be switched off, so that it and its pages ignore every touch
 * event while the flag is off. The flag starts on, and over-scroll effects are disabled during
 * construction.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SSViewPager;

public class HorizontalViewPager extends SSViewPager {

    public static ChangeQuickRedirect redirector;

    private boolean touchEnabled;

    public HorizontalViewPager(Context context) {
        super(context);
        init();
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When the hot-patch redirector reports a replacement for this method, the call is handed
        // to it and the body below is skipped; the same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21734, new Class[0], Void.TYPE);
            return;
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        touchEnabled = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, 21735, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, 21735, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The flag is checked before super, so a disabled pager returns false for ACTION_DOWN
        // without its pages seeing it, and the rest of that gesture is not delivered to it.
        return touchEnabled && super.dispatchTouchEvent(event);
    }

    public void setCanTouch(boolean touch) {
        touchEnabled = touch;
    }
}
