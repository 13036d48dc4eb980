/*
 * ViewPager that keeps its own page transformer and applies it after every page-scroll callback.
 * setPageTransformer only stores the transformer and does not pass it to ViewPager. onPageScrolled
 * runs the parent's handling first, then transformChildren. transformChildren works out each
 * page's position from its left edge and the current scroll, not from the arguments it receives.
 */
package com.ss.android.lockscreen.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransformViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setPageTransformer is called. While it is null, no child is transformed.
     */
    ViewPager.PageTransformer pageTransformer;

    public TransformViewPager(Context context) {
        super(context);
    }

    public TransformViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 17763, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 17763, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        transformChildren(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        // reverseDrawingOrder is ignored.
        this.pageTransformer = transformer;
    }

    // Applies the stored transformer to every non-decor child, relative to the current scroll position
    public void transformChildren(int position, float offset, int offsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(offset), new Integer(offsetPixels)}, this, changeQuickRedirect, false, 17764, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(offset), new Integer(offsetPixels)}, this, changeQuickRedirect, false, 17764, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int childCount;
        int i;
        View child;
        float transformPos;
        int width = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        if (this.pageTransformer != null) {
            int scrollX = getScrollX();
            childCount = getChildCount();
            for (i = 0; i < childCount; i++) {
                child = getChildAt(i);
                if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                    // The position is the child's left edge relative to the scrolled viewport,
                    // measured in page widths. With 1080 px of content width, no padding and
                    // scrollX at 540, a child at left 1080 gets 0.5 and one at left 0 gets -0.5.
                    transformPos = ((float) (child.getLeft() - getPaddingLeft() - scrollX)) / ((float) width);
                    this.pageTransformer.transformPage(child, transformPos);
                }
            }
        }
    }
}
