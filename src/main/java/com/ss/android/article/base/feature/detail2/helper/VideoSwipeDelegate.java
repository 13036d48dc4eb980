/*
 * Video-page counterpart of ArticleSwipeDelegate: it lets the related panel's SwipeBackLayout
 * start a swipe for drag edge 0 at any time, and for edge 2 only while the controller's
 * mCommentList cannot scroll further up.
 */
package com.ss.android.article.base.feature.detail2.helper;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class VideoSwipeDelegate implements SwipeBackLayout.SwipeBackDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Controller whose mCommentList is checked; bindVideoViews assigns that list before it
     * installs this delegate.
     */
    final RelatedPanelController video;
    final DetailViewBinder owner;

    /**
     * Progress callbacks do nothing here; only canSwipe has an effect.
     */
    @Override
    public void onSwipeEnd(int dy, int alpha) {
    }

    VideoSwipeDelegate(DetailViewBinder detailViewBinder, RelatedPanelController relatedPanelController) {
        this.owner = detailViewBinder;
        this.video = relatedPanelController;
    }

    @Override
    public boolean canSwipe(MotionEvent ev, int dragEdge) {
        if (PatchProxy.isSupport(new Object[]{ev, Integer.valueOf(dragEdge)}, this, changeQuickRedirect, false, 7795, new Class[]{MotionEvent.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev, Integer.valueOf(dragEdge)}, this, changeQuickRedirect, false, 7795, new Class[]{MotionEvent.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (dragEdge == 0 || (2 == dragEdge && !this.video.mCommentList.canScrollVertically(-1))) {
            // Direction 2 only swipes once the list is scrolled to its top.
            return true;
        } else {
            // Every other edge value refuses the swipe.
            return false;
        }
    }

    @Override
    public void onSwipeStart(int dy, int alpha) {
    }
}
