/*
 * Swipe-back delegate for the panel in a PicGroupHolder. It decides when a drag may start and
 * moves the list and content views down with the finger. On release it either springs those views
 * back or slides the whole swipe layout off screen. The slide-out path leaves the reset of
 * translations to PicGroupSlideBackListener.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.animation.PicGroupHolder;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class PicGroupSwipeDragListener implements SwipeBackLayout.SwipeBackDelegate {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;
    final PicGroupHolder panel;

    PicGroupSwipeDragListener(PicGroupDetailFragment picGroup, PicGroupHolder panel) {
        this.picGroup = picGroup;
        this.panel = panel;
    }

    @Override
    public boolean canSwipe(MotionEvent ev, int dragEdge) {
        if (PatchProxy.isSupport(new Object[]{ev, new Integer(dragEdge)}, this, patchRedirect, false, 8041, new Class[]{MotionEvent.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev, new Integer(dragEdge)}, this, patchRedirect, false, 8041, new Class[]{MotionEvent.class, int.class}, boolean.class);
        }
        // Edge 0 is always allowed. Edge 2 is allowed only when canScrollVertically(-1) is false,
        // that is, when the list cannot scroll further toward its top.
        return (dragEdge == 0) || ((dragEdge == 2) && (!this.panel.listView.canScrollVertically(-1)));
    }

    @Override
    public void onSwipeStart(int dy, int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8042, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8042, new Class[]{int.class, int.class}, void.class);
            return;
        }
        int translationY = dy;
        // A negative dy is clamped to 0, so the views never move above their rest position. For
        // example, dy -15 gives 0 and dy 40 gives 40.
        if (dy < 0) {
            translationY = 0;
        }
        this.panel.listView.setTranslationY(translationY);
        this.panel.contentView.setTranslationY(translationY);
    }

    @Override
    public void onSwipeEnd(int dy, int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8043, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8043, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // The threshold is 30 dp in pixels for the screen's density. At density 3 that is 90 px,
        // so a dy of 60 springs back and a dy of 120 slides out.
        if (dy < ViewUtils.dpToPx(this.picGroup.context, 30.0F)) {
            // The list and content views animate back to 0 over 200 ms, and the swipe layout
            // itself does not move.
            this.panel.listView.animate().setDuration(200L).translationY(0.0F);
            this.panel.contentView.animate().setDuration(200L).translationY(0.0F);
            return;
        }
        // The translation equals the layout's own height, so the layout ends just below its
        // original position; the attached listener then resets every translation.
        this.panel.swipeBackLayout.animate().setDuration(200L).translationY(this.panel.swipeBackLayout.getHeight()).setListener(new PicGroupSlideBackListener(this));
    }

}
