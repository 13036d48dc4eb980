/*
 * Detects repeated attempts to drag a ViewPager left past its first page and reports them through
 * onOverScrollLeft, which subclasses override and which does nothing here. onPageScrolled tracks
 * the timing of consecutive over-scroll events in the three protected fields.
 */
package com.ss.android.newmedia.listener;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverScrollPageListener
extends ViewPager.SimpleOnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected long mLastCallbackTime = 0L;
    protected long mLastOverScrollLeftTime = 0L;
    protected boolean mOverScrollLeft = false;

    public void onOverScrollLeft() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{position, Float.valueOf(positionOffset), positionOffsetPixels}, (Object)this, changeQuickRedirect, false, 18860, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, Float.valueOf(positionOffset), positionOffsetPixels}, (Object)this, changeQuickRedirect, false, 18860, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, (Class)Void.TYPE);
            return;
        }
        // Only page 0 with a non-positive pixel offset counts; any other scroll event clears the
        // pending state.
        if (position == 0 && positionOffsetPixels <= 0) {
            long now = System.currentTimeMillis();
            // Events more than 800 ms apart start a new gesture, so the first event of a gesture
            // only arms the flag and a later one within 800 ms can fire the callback.
            if (now - this.mLastOverScrollLeftTime > 800L) {
                this.mOverScrollLeft = false;
            }
            this.mLastOverScrollLeftTime = now;
            if (this.mOverScrollLeft) {
                // Example: events at 5000 and 5100 ms fire once at 5100, since the initial
                // callback time of 0 is far back; an event at 5600 is skipped because only 500 ms
                // passed since that callback, and the flag stays set after firing.
                if (now - this.mLastCallbackTime > 2000L) {
                    this.mLastCallbackTime = now;
                    this.onOverScrollLeft();
                    return;
                }
            } else {
                this.mOverScrollLeft = true;
            }
            return;
        }
        this.mOverScrollLeft = false;
    }
}
