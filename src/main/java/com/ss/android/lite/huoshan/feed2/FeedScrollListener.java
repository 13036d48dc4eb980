/*
 * Drives paging and cleanup for the fragment's staggered grid. onScrolled calls loadMoreOrRefresh
 * when the list nears its end. onScrollStateChanged refreshes span assignments near the top and
 * hides the dislike tip when scrolling starts. When the list comes to rest, it also evicts entries
 * from the image cache. fragment.scrollOffset links these phases: a non-idle state stores its
 * value there, and the idle cleanup runs only while that value is non-zero.
 */
package com.ss.android.lite.huoshan.feed2;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.image.ImageLoader;

import java.util.Iterator;
import java.util.Map;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    FeedScrollListener(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 17141, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 17141, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!this.fragment.isActive) {
            // Passing null lets the layout manager allocate one slot per span; only the first
            // span's last visible position is compared.
            int[] lastPositions = ((StaggeredGridLayoutManager) this.fragment.recyclerView.getLayoutManager()).findLastVisibleItemPositions((int[]) null);
            // Example: 20 items with the last visible at 18 leave 2, so nearEnd is set. An empty
            // adapter or an empty position array keeps it false.
            boolean nearEnd = false;
            // fewer than 3 items left below the last visible one
            if (!(lastPositions == null || lastPositions.length <= 0 || this.fragment.adapter.getItemCount() <= 0 || this.fragment.adapter.getItemCount() - lastPositions[0] >= 3)) {
                nearEnd = true;
            }
            if (nearEnd) {
                this.fragment.loadMoreOrRefresh();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean nearTop = true;
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 17140, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 17140, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.fragment.recyclerView.getLayoutManager();
        // Sized for two spans; StaggeredGridLayoutManager requires this array to be at least as
        // long as its span count.
        int[] firstPositions = new int[2];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
        // Near the top means the first span starts at position 0 to 3. The -1 reported when
        // nothing is visible counts as not near.
        if (firstPositions[0] < 0 || firstPositions[0] > 3) {
            nearTop = false;
        }
        if (nearTop) {
            staggeredGridLayoutManager.invalidateSpanAssignments();
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // Stores the non-zero state so the next idle transition knows a scroll happened.
            this.fragment.scrollOffset = newState;
            if (ViewUtils.isVisible(this.fragment.dislikePanel) && !ViewUtils.isVisible(this.fragment.dislikeActionView)) {
                this.fragment.hideTipRunnable.run();
            }
        }
        // Example: drag (1), then settle (2), then idle (0) runs this once and resets scrollOffset
        // to 0, so a repeated idle callback without scrolling skips it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.adapter != null && this.fragment.adapter.getImageCache().size() > 0 && this.fragment.scrollOffset != 0) {
            this.fragment.scrollOffset = newState;
            Iterator it = this.fragment.adapter.getImageCache().entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                CellRef cellRef = (CellRef) entry.getValue();
                // Evicts only entries whose cell has a non-empty thumbnail list and is still in
                // the adapter; other entries stay. A disk-cached copy is invalidated first, and
                // it.remove() drops the entry without breaking the iteration.
                if (cellRef.ugcVideo != null && !(cellRef.ugcVideo.raw_data == null || cellRef.ugcVideo.raw_data.thumb_image_list == null || cellRef.ugcVideo.raw_data.thumb_image_list.size() <= 0 || this.fragment.adapter.indexOfItem(cellRef) < 0)) {
                    if (ImageLoader.isDiskCached((Uri) entry.getKey())) {
                        ImageLoader.invalidate((Uri) entry.getKey());
                    }
                    it.remove();
                }
            }
        }
    }
}
