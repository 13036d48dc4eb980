/*
 * Page view that installs a slower scroller when it is built and catches errors from its touch
 * handling. Both constructors call initScroller, which puts a ScrollSpeedScroller with a
 * fast-out-slow-in interpolator into the parent ViewPager's scroller field, so page changes
 * animate 1.5 times longer. Both touch overrides return false when the parent's handling throws.
 * resetPageOffset runs the scroll callback again, which through TransformViewPager reapplies the
 * page transformer.
 */
package com.ss.android.lockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ScrollSpeedViewPager extends TransformViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollSpeedViewPager(Context context) {
        super(context);
        initScroller();
    }

    public ScrollSpeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    // Replaces ViewPager's private scroller with one that stretches the scroll duration
    private void initScroller() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17768, new Class[0], Void.TYPE);
            return;
        }
        try {
            // The field is looked up on ViewPager itself because getDeclaredField sees only fields
            // declared by that exact class, not inherited ones.
            Field mScrollerField = Class.forName("android.support.v4.view.ViewPager").getDeclaredField("mScroller");
            ScrollSpeedScroller scroller = new ScrollSpeedScroller(getContext(), new android.support.v4.view.animation.FastOutSlowInInterpolator());
            mScrollerField.setAccessible(true);
            mScrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17771, new Class[0], Void.TYPE);
        } else {
            // transformChildren ignores these arguments and uses getScrollX, so the children are
            // transformed for wherever the pager currently sits.
            onPageScrolled(0, 0.0f, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 17770, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 17770, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 17769, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 17769, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            // A failed touch is printed and reported as unhandled by returning false.
            e.printStackTrace();
            return result;
        }
    }
}
