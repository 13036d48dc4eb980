/*
 * Scroll helpers for RecyclerView lists. One scrolls to a position only when that item is not
 * already fully shown. The other uses the layout manager to decide whether the list is idle at its
 * end, so that more items should be loaded. Both are static and keep no state.
 */
package com.ss.android.ugc.detail.detail.slideguide;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerScrollUtils {

    /**
     * Consulted by each method before its own logic, in the same way as in the other helpers.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * 仅在目标位置不在可见范围内时滚动，要求GridLayoutManager
     */
    public static void scrollToPosition(int position, RecyclerView favouriteRv) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), favouriteRv}, null, changeRedirect, true, 21699, new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), favouriteRv}, null, changeRedirect, true, 21699, new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE);
        } else if (favouriteRv != null && favouriteRv.getLayoutManager() != null) {
            // The cast throws for any layout manager that is not a GridLayoutManager or a subclass
            // of it, so callers must use a grid.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) favouriteRv.getLayoutManager();
            // A null view means the item is not laid out at all, so the list scrolls straight to
            // it without checking the visible range.
            if (gridLayoutManager.findViewByPosition(position) == null) {
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
            int iRecyclerOffSet = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            int iExcRecyclerOffSet = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // The range bounds come from findFirstCompletelyVisibleItemPosition() and findLastCompletelyVisibleItemPosition(), and the scroll only happens when the
            // position falls outside that range.
            if (position < iRecyclerOffSet || position > iExcRecyclerOffSet) {
                // Offset 0 puts the item at the start of the list; with items 4 to 11 fully
                // visible, position 15 scrolls and position 8 does not.
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Returns true only when the list has children, is idle, and its last visible position reaches
     * the final item.
     */
    public static boolean shouldLoadMore(RecyclerView recyclerView, int rvAdapterCount) {
        boolean shouldLoad = true;
        int lastCompletedVisibleItemPosition;

        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(rvAdapterCount)}, null, changeRedirect, true, 21698, new Class[]{RecyclerView.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(rvAdapterCount)}, null, changeRedirect, true, 21698, new Class[]{RecyclerView.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (recyclerView == null) {
            return false;
        } else {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager stagLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] lastVisiblePositions = stagLayoutManager.findLastVisibleItemPositions((int[]) null);
                lastCompletedVisibleItemPosition = lastVisiblePositions[0];
                // Staggered layouts report one last position per span, and the largest is kept;
                // for spans [17, 19] that is 19, which with rvAdapterCount 20 reaches 20 - 1 = 19.
                for (int i : lastVisiblePositions) {
                    lastCompletedVisibleItemPosition = Math.max(i, lastCompletedVisibleItemPosition);
                }
                int numVisible = stagLayoutManager.getChildCount();
                int scrollState = recyclerView.getScrollState();
                if (numVisible <= 0 || lastCompletedVisibleItemPosition < rvAdapterCount - 1 || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return false;
                }
                return true;
            } else if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return false;
            } else {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int numVisible = layoutManager.getChildCount();
                // This branch takes the count from the adapter itself and does not use
                // rvAdapterCount.
                int countItem = recyclerView.getAdapter().getItemCount();
                int scrollState = recyclerView.getScrollState();
                // With 20 items and last visible position 18, 18 < 19 gives false; while the list
                // is scrolling the result is false even at the end.
                if (numVisible <= 0 || lastPosition < countItem - 1 || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    shouldLoad = false;
                }
                return shouldLoad;
            }
        }
    }
}
