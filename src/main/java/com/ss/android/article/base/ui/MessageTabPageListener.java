/*
 * Moves the tab indicator of MessageTabLineView in step with a ViewPager's scrolling. It turns the
 * page position and scroll offset into a fraction of the whole strip. Page selection and
 * scroll-state changes are ignored.
 */
package com.ss.android.article.base.ui;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageTabPageListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect quickRedirect;
    final MessageTabLineView tabLine;

    MessageTabPageListener(MessageTabLineView aTabLine) {
        tabLine = aTabLine;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{position, positionOffset, positionOffsetPixels}, this, quickRedirect, false, 12543, new Class[]{int.class, float.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, positionOffset, positionOffsetPixels}, this, quickRedirect, false, 12543, new Class[]{int.class, float.class, int.class}, void.class);
        } else {
            // Each tab covers 1/tabCount of the strip, so loc = (position + offset) / tabCount.
            // For example, 4 tabs at position 1 with offset 0.5 give 0.25 + 0.125 = 0.375.
            // tabCount must be above zero for the result to be finite.
            float loc = 1f / tabLine.tabCount * position + 1f / tabLine.tabCount * positionOffset;
            tabLine.setLocation(loc);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
