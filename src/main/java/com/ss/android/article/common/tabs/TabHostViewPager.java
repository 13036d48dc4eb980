/*
 * A pager whose swiping can be switched off through setScrollable. When scrollable is false, both
 * touch handlers return false without calling the superclass, so the pager neither intercepts nor
 * consumes touches and they reach the child views; page changes made in code are unaffected.
 */
package com.ss.android.article.common.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SSViewPager;

public class TabHostViewPager extends SSViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so the pager behaves like its superclass until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public TabHostViewPager(Context context) {
        super(context);
    }

    public TabHostViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 13777, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 13777, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue() : scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 13776, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 13776, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue() : scrollable && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
