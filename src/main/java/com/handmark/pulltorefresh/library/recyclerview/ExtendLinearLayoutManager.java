/*
 * Extends LinearLayoutManager so that scroll distance the list could not use at an edge goes to
 * registered OverScrollListeners, predictive item animations are off, child focus requests can be
 * swallowed, and smooth scrolls run through CallbackSmoothScroller. A caller may store a one-shot
 * SmoothScrollCallback with setScrollCallback before smoothScrollToPosition. That call reads the
 * callback through a weak reference, clamps the target, starts the scroller and then clears the
 * reference. The scroller's speed per pixel falls as the target gets farther from the first
 * visible item, and it calls the callback once at start and once at stop.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendLinearLayoutManager extends LinearLayoutManager implements ScrollListenerHost {
    /**
     * 是否允许child获得焦点,在Recyclerview的直接子View就是itemView，所以这里
     * 我们相当于配置了itemView是否可以获得焦点
     */
    private boolean allowChildFocus;
    /**
     * Created on the first non-null add and null until then, which every reader checks.
     * Copy-on-write iteration lets a listener remove itself while it is being called.
     */
    private CopyOnWriteArrayList<OverScrollListener> scrollListeners;
    /**
     * Held weakly so a stored callback does not keep its owner alive; get() may return null once
     * that owner is collected.
     */
    private WeakReference<SmoothScrollCallback> callbackRef;

    public ExtendLinearLayoutManager(Context context) {
        super(context);
    }

    public ExtendLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ExtendLinearLayoutManager(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the predictive pre-layout pass for item
        // animations.
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            // The part of dy the list could not scroll, e.g. dy 50 with 20 consumed at the bottom
            // edge gives 30; its sign follows dy, and listeners hear nothing when all of it was
            // used.
            int remain = dy - consumed;
            if (remain != 0) {
                for (OverScrollListener l : scrollListeners) {
                    l.onVerticalOverScroll(remain);
                }
            }
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollHorizontallyBy(dx, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            // As in the vertical case, dx minus what was consumed goes to onHorizontalOverScroll.
            int remain = dx - consumed;
            if (remain != 0) {
                for (OverScrollListener l : scrollListeners) {
                    l.onHorizontalOverScroll(remain);
                }
            }
        }
        return consumed;
    }

    @Override
    public void addOnScrollListener(OverScrollListener listener) {
        // Null listeners are ignored, and a listener already in the list is not added twice.
        if (listener != null) {
            if (scrollListeners == null) {
                scrollListeners = new CopyOnWriteArrayList<>();
            } else {
                if (scrollListeners.contains(listener)) {
                    return;
                }
            }
            scrollListeners.add(listener);
        }
    }

    @Override
    public void removeOnScrollListener(OverScrollListener listener) {
        if (scrollListeners == null || listener == null) {
            return;
        }
        scrollListeners.remove(listener);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A stored callback serves only this scroll: it is passed on, then setScrollCallback(null)
        // clears the weak reference so a later call without a new callback gets null.
        smoothScrollToPositionWithCallback(recyclerView, state, position, callbackRef != null? callbackRef.get() : null);
        setScrollCallback(null);
    }

    public void smoothScrollToPositionWithCallback(RecyclerView recyclerView, RecyclerView.State state,
                                                   int position, SmoothScrollCallback callback) {
        // Clamps the position into 0 to getItemCount() minus 1. When getItemCount() is 0 the upper bound is -1, and the
        // max with 0 gives 0.
        final int realPosition = Math.max(Math.min(position, getItemCount() - 1), 0);
        CallbackSmoothScroller bottomSmoothScroller = new CallbackSmoothScroller(recyclerView.getContext(), realPosition, callback);
        startSmoothScroll(bottomSmoothScroller);
    }

    public void setScrollCallback(SmoothScrollCallback callback) {
        if (callbackRef != null) {
            // Clearing the old reference first means a null argument leaves no callback stored.
            callbackRef.clear();
        }
        if (callback != null) {
            callbackRef = new WeakReference<>(callback);
        }
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        if (allowChildFocus){
            // Returning true tells RecyclerView the request is handled, so it does not scroll the
            // focused child into view.
            return true;
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    private class CallbackSmoothScroller extends LinearSmoothScroller {
        private SmoothScrollCallback callback;
        /**
         * Milliseconds per pixel, computed once in the constructor after setTargetPosition,
         * because calculateSpeedPerPixel reads getTargetPosition().
         */
        private final float pixelSpeed;

        public CallbackSmoothScroller(Context context, int position, SmoothScrollCallback callback) {
            super(context);
            this.setTargetPosition(position);
            pixelSpeed = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            this.callback = callback;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Speed falls by 1 for every 12 positions between getTargetPosition() and findFirstVisibleItemPosition(), with a floor of 1. For
            // example, a gap of 60 gives 10 - 5 = 5; a gap of 108 or more gives 1. The result is
            // divided by densityDpi.
            float speed = Math.max(10.0f - Math.abs(getTargetPosition() - ExtendLinearLayoutManager.this.findFirstVisibleItemPosition()) / 12f, 1.0f);
            return speed / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Pixels times pixelSpeed, rounded up: a target at the first visible item gives speed
            // 10, which at densityDpi 160 is 0.0625, so 1000 px take ceil(62.5) = 63 ms.
            return (int) Math.ceil(Math.abs(dx) * pixelSpeed);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction comes from the enclosing LinearLayoutManager, which accounts for
            // orientation and reverse layout.
            return ExtendLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected void onStart() {
            if (callback != null) {
                callback.onScrollStart();
            }
            super.onStart();
        }

        @Override
        protected void onStop() {
            super.onStop();
            // The callback is dropped after its first stop, so it fires at most once per scroller.
            if (callback != null) {
                callback.onScrollStop();
                callback = null;
            }
        }
    }

}
