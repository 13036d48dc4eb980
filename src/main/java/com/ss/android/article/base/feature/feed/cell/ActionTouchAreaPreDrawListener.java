/*
 * Widens the tap area of the first visible dislike view in a feed cell, checking the info layout
 * first, then the large layout, then the small one. It is registered as a pre-draw listener, so it
 * runs just before the cell is drawn, once layout has set sizes, and then removes itself. It maps
 * the target's position into cellRoot and installs a TouchDelegate on cellRoot, so taps just
 * outside the dislike view still reach it.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionTouchAreaPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCellHolder holder;

    ActionTouchAreaPreDrawListener(ArticleCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9755, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9755, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The listener is removed first, so every later exit, including the null-location return,
        // leaves it unregistered and the work runs once per registration.
        holder.cellRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        View touchTarget = null;
        if (holder.infoLayout != null && holder.infoLayout.getVisibility() == View.VISIBLE
                && holder.infoLayout.dislikeView != null && holder.infoLayout.dislikeView.getVisibility() == View.VISIBLE) {
            touchTarget = holder.infoLayout.dislikeView;
        } else if (holder.largeInfoLayout != null && holder.largeInfoLayout.getVisibility() == View.VISIBLE
                && holder.largeInfoLayout.dislikeView != null && holder.largeInfoLayout.dislikeView.getVisibility() == View.VISIBLE) {
            touchTarget = holder.largeInfoLayout.dislikeView;
        } else if (holder.smallInfoLayout != null && holder.smallInfoLayout.getVisibility() == View.VISIBLE
                && holder.smallInfoLayout.dislikeView != null && holder.smallInfoLayout.dislikeView.getVisibility() == View.VISIBLE) {
            touchTarget = holder.smallInfoLayout.dislikeView;
        }

        if (touchTarget != null) {
            int[] targetOnParent = ViewUtils.getLocationInAncestor(touchTarget, holder.cellRoot);
            if (targetOnParent == null) {
                return true;
            }
            Rect rect = new Rect();
            // The box grows by 10dp on the left, top and bottom and by 5dp on the right. If dip2Px
            // gives 20 and 10 px, a 30x30 px target at (100, 40) gets the rect left 80, top 20,
            // right 140, bottom 90.
            int paddingTop = (int) ViewUtils.dip2Px(holder.context, 10);
            int paddingRight = (int) ViewUtils.dip2Px(holder.context, 5);
            rect.left = targetOnParent[0] - paddingTop;
            rect.top = targetOnParent[1] - paddingTop;
            rect.right = targetOnParent[0] + touchTarget.getWidth() + paddingRight;
            rect.bottom = targetOnParent[1] + touchTarget.getHeight() + paddingTop;

            TouchDelegate touchDelegate = new TouchDelegate(rect, touchTarget);
            // This replaces any delegate already on cellRoot, so only this one target is enlarged
            // per cell.
            holder.cellRoot.setTouchDelegate(touchDelegate);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
