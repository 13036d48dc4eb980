/*
 * Turns a vertical over-scroll at the top of the fragment's list into a fling at the current
 * scroll velocity, then cancels the touch gesture. Horizontal over-scroll is ignored.
 */
package com.ss.android.lite.huoshan.feed2;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lite.huoshan.utils.RecyclerViewUtils;

public class OverScrollHelper implements OverScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    OverScrollHelper(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public void onVerticalOverScroll(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17131, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17131, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!this.fragment.recyclerView.isEdgeScrolling() && RecyclerViewUtils.isListAtTop(this.fragment.recyclerView)) {
            // The velocity is negated and flung only when the result is positive: a reading of
            // -1200 flings 1200, while 300 or 0 does nothing.
            float scrollVelocity = -RecyclerViewUtils.getScrollVelocity((RecyclerView) this.fragment.recyclerView);
            if (!(scrollVelocity <= 0.0f)) {
                this.fragment.recyclerView.fling(scrollVelocity);
                // action 3 is ACTION_CANCEL: ends the current touch gesture
                this.fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
            }
        }
    }

    @Override
    public void onHorizontalOverScroll(int i) {
    }
}
