/*
 * Refreshes the transition info for the selected grid cell and posts it as a tag event.
 * DetailListPresenter.selectItem queues it on its main-looper handler. It reads the presenter's
 * activity, recyclerView, adapter and selectedPosition when it runs, not when it is queued.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.analytics.DetailEventReporter2;
import com.ss.android.ugc.detail.detail.slideguide.TransitionUtils;
import com.ss.android.ugc.detail.detail.surface.FeedViewHolder;

public class CoverRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter detail;

    CoverRefreshRunnable(DetailListPresenter detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21370, new Class[0], Void.TYPE);
            return;
        }
        // A queued runnable can run after the screen has started closing, so an absent or
        // finishing activity ends the run.
        if (detail.activity == null || detail.activity.isFinishing()) {
            return;
        }
        // selectedPosition starts at -1, so nothing is reported until a selection has been made
        // and transitions are enabled.
        if (detail.activity.detailParams != null && detail.activity.detailParams.isTransitionEnabled() && detail.selectedPosition >= 0 && detail.selectedPosition != DetailHelper.altTypeId) {
            // The holder is null when no view is currently laid out at that position, and then
            // nothing is reported.
            FeedViewHolder holder = (FeedViewHolder) detail.recyclerView.findViewHolderForLayoutPosition(detail.selectedPosition);
            if (holder != null) {
                TransitionUtils.TransitionInfo transitionInfo = holder.getLayoutInfo();
                // Items are taken starting from the holder's media id, with 1 as the second
                // argument; onComment passes 0 here.
                transitionInfo.items = detail.adapter.getItemsFrom(transitionInfo.mediaId, 1);

                ImageView coverImage = transitionInfo.viewRef == null ? null : (ImageView) transitionInfo.viewRef.get();
                if (detail.recyclerView != null && coverImage != null && !CollectionUtils.isEmpty(transitionInfo.items)) {
                    // prevPosition becomes 1 when the tap point lies above the list's top edge and
                    // 2 when the scroll offset lies below its bottom edge; otherwise it keeps its
                    // value. For example, with the list top at 200, a tapPosition of 150 gives 1.
                    if (transitionInfo.tapPosition < detail.recyclerView.getTop()) {
                        transitionInfo.prevPosition = 1;
                    } else if (transitionInfo.scrollOffset > detail.recyclerView.getBottom()) {
                        transitionInfo.prevPosition = 2;
                    }

                    // One density-independent pixel, converted to pixels, is used as the padding
                    // for the transition JSON.
                    int padding = (int) ViewUtils.dpToPx(detail.activity.getApplicationContext
                            (), 1.0F);

                    DetailEventReporter2.postTagEvent(TransitionUtils.buildTransitionJson(coverImage, transitionInfo.items.get(0), transitionInfo.prevPosition, padding));
                }
            }
        }
    }
}
