/*
 * Static helpers for RecyclerView scrolling that keep no state between calls. One reads the
 * current fling velocity out of RecyclerView's private fling state through Reflector. Two scroll a
 * staggered grid to a position only when needed, and the second of them also accounts for header
 * rows. The last reports whether a header-footer list is showing its very top.
 */
package com.ss.android.lite.huoshan.utils;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RecyclerView 扩展类
 */

public class RecyclerViewUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 获取Scroller的速度
     */
    public static float getScrollVelocity(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, null, patchRedirect, true, 17251, new Class[]{RecyclerView.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{recyclerView}, null, patchRedirect, true, 17251, new Class[]{RecyclerView.class}, Float.TYPE)).floatValue();
        }
        if (recyclerView == null) {
            return 0;
        }
        try {
            // Reads private fields by their support-library names, so this depends on those
            // internal names.
            final Object viewFlinger = Reflector.wrap(recyclerView).getFieldValue("mViewFlinger");
            if (viewFlinger == null) {
                return 0;
            }
            // Passing the type makes the lookup also require the field's type to be
            // ScrollerCompat, searching the class and then its superclasses.
            final ScrollerCompat mScroller = (ScrollerCompat) Reflector.wrap(viewFlinger).getFieldValue("mScroller", ScrollerCompat.class);
            if (mScroller == null) {
                return 0;
            }
            // Sign comes from comparing getCurrY() with getFinalY(); the magnitude from getCurrVelocity(). Result is 0 for a
            // null view, missing fields or any exception.
            int direction = mScroller.getCurrY() > mScroller.getFinalY() ? -1 : 1;//判断方向
            float v = mScroller.getCurrVelocity();
            return v * direction;
        } catch (Throwable e) {
        }
        return 0;
    }


    /**
     * 仅当目标位置不在其所在列的可见范围内时才滚动
     **/
    public static void scrollStaggeredTo(int position, RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), recyclerView}, null, patchRedirect, true, 17253, new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), recyclerView}, null, patchRedirect, true, 17253, new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE);
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // Precondition: the layout manager must be a StaggeredGridLayoutManager, otherwise this
        // cast throws ClassCastException.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int offset = 0;
        View target = layoutManager.findViewByPosition(position);
        //view 为空的情况，直接滚动到该位置。
        if (target == null) {
            layoutManager.scrollToPositionWithOffset(position, offset);
        } else {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) target.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();
            // Both calls return one entry per span; indexing by the target's span limits the check
            // to the column the item sits in.
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPositions((int[]) null)[spanIndex];
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPositions((int[]) null)[spanIndex];

            //超出该列可见范围时才滚动
            if (position < firstVisibleItemPosition || position > lastVisibleItemPosition) {
                layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }


    public static void scrollStaggeredToWithHeaders(int position, PullRecyclerView recyclerView, int singleColumnHeaderCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), recyclerView, new Integer(singleColumnHeaderCount)}, null, patchRedirect, true, 17254, new Class[]{Integer.TYPE, PullRecyclerView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), recyclerView, new Integer(singleColumnHeaderCount)}, null, patchRedirect, true, 17254, new Class[]{Integer.TYPE, PullRecyclerView.class, Integer.TYPE}, Void.TYPE);
        } else if (recyclerView == null || recyclerView.getLayoutManager() == null) {
        } else {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            View target = layoutManager.findViewByPosition(position);
            if (target == null) {
                // A value of -1 asks the list for its own header count; any other value is used
                // plus one.
                if (singleColumnHeaderCount == -1) {
                    singleColumnHeaderCount = recyclerView.getHeaderViewsCount();
                } else {
                    singleColumnHeaderCount += 1;
                }
                //目前只支持单列Header情况，不然不能计算header了
                int positionElse = position - singleColumnHeaderCount;
                int numSpan = layoutManager.getSpanCount();
                // Rounds the item index after the headers down to the start of its grid row.
                // Example: position 10 with a header count of 2 becomes 3, giving index 7; with
                // two spans, 7/2*2 = 6, plus 3 gives 9. A position inside the headers truncates
                // toward zero and lands on the first item after them.
                int newPosition = positionElse / numSpan * numSpan + singleColumnHeaderCount;
                layoutManager.scrollToPositionWithOffset(newPosition, 0);
            } else {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) target.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPositions((int[]) null)[spanIndex];
                // Unlike scrollStaggeredTo, a target that is laid out still scrolls unless it is
                // already the first completely visible item in its column.
                if (position != firstVisibleItemPosition) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
    }

    /**
     * 列表是否位于顶部
     */
    public static boolean isListAtTop(HeaderFooterRecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, null, patchRedirect, true, 17252, new Class[]{HeaderFooterRecyclerView.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView}, null, patchRedirect, true, 17252, new Class[]{HeaderFooterRecyclerView.class}, Boolean.TYPE)).booleanValue();
        }
        // A null or empty list counts as being at the top.
        if (recyclerView == null || recyclerView.getChildCount() <= 0) {
            return true;
        }
        int firstVisibleItem = recyclerView.getFirstVisiblePosition();
        // With the first item visible, the list is at the top only if it cannot scroll further up;
        // for example, a first item scrolled 20 px past the top gives false.
        return (firstVisibleItem > 0) ? false :
                (!ViewCompat.canScrollVertically(recyclerView, -1) ? true : false);
    }
}
