/*
 * List scroll listener for PicGroupDetailFragment that does nothing while the fragment has no
 * picture data. Otherwise, on each scroll callback it notifies the fragment and recomputes the
 * fragment's tip flag from whether the list has moved past its headers. It refreshes the detail
 * adapter the first time that flag is true, and requests more items when the last row is in view.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.animation.PicGroupHolder;
import com.ss.android.common.util.NetworkUtils2;

public class PicGroupScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupScrollListener(PicGroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the fragment's picture data whatever list is passed in.
     */
    private PicGroupHolder getPicInfo(AbsListView view) {
        return this.fragment.pictureData;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 8016, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 8016, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        PicGroupHolder info = getPicInfo(view);
        if (info != null) {
            this.fragment.onListScrolled(info);
            // Index just past the last visible row; e.g. a first row of 5 with 10 visible gives
            // 15.
            int bound = firstVisibleItem + visibleItemCount;
            // Recomputed on every call, so it can turn false again; it is true only when rows past
            // the header views are visible and the holder's list is scrolled down.
            this.fragment.hasShownTip = bound > ((ListView) view).getHeaderViewsCount() && info.listView.getScrollY() > 0;
            // Reads as hasShownTip && !hasData. This listener sets hasData and never clears it, so
            // the adapter refresh happens once.
            if (!(this.fragment.hasData || !this.fragment.hasShownTip)) {
                info.detailInfo.notifyDataSetChanged();
                this.fragment.hasData = true;
            }
            // scrolled to the end: load more while the network is available
            if (bound >= totalItemCount) {
                ListView list = (ListView) view;
                // Requires at least one row beyond headers and footers: with 1 header, 1 footer
                // and no items, totalItemCount is 2 and 2 > 2 fails, so no load is requested.
                if (totalItemCount > list.getHeaderViewsCount() + list.getFooterViewsCount() && NetworkUtils2.isNetworkAvailable(this.fragment.context)) {
                    int code = this.fragment.findPicIndex(info);
                    // A negative index means the holder was not found, and no load is requested.
                    if (code >= 0) {
                        this.fragment.loadMore(code);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
