/*
 * Enlarges the tap area of the info layout's dislike view in a feed cell, but only when both the
 * layout and the view are visible. It runs once from the pre-draw pass, after layout has set
 * sizes, removing itself first. It then maps the view's position into cellRoot and sets a
 * TouchDelegate on cellRoot covering the padded box.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchAreaPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedCellHolder holder;

    TouchAreaPreDrawListener(FeedCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9683, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9683, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Because the listener is unregistered before any check, a hidden view or a null location
        // is not retried on later frames.
        holder.cellRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        View touchTarget = null;
        if (holder.infoLayout != null && holder.infoLayout.getVisibility() == View.VISIBLE) {
            if (holder.infoLayout.dislikeView != null && holder.infoLayout.dislikeView.getVisibility() == View.VISIBLE) {
                touchTarget = holder.infoLayout.dislikeView;
            }
        }
        if (touchTarget != null) {
            int[] targetOnParent = ViewUtils.getLocationInAncestor(touchTarget, holder.cellRoot);
            if (targetOnParent == null) {
                return true;
            }
            Rect rect = new Rect();
            // Padding is 10dp on the left, top and bottom and 5dp on the right. If dip2Px gives 30
            // and 15 px, a 36x36 px view at (200, 60) gets left 170, top 30, right 251, bottom
            // 126.
            int paddingTop = (int) ViewUtils.dip2Px(holder.context, 10);
            int paddingRight = (int) ViewUtils.dip2Px(holder.context, 5);
            rect.left = targetOnParent[0] - paddingTop;
            rect.top = targetOnParent[1] - paddingTop;
            rect.right = targetOnParent[0] + touchTarget.getWidth() + paddingRight;
            rect.bottom = targetOnParent[1] + touchTarget.getHeight() + paddingTop;

            TouchDelegate touchDelegate = new TouchDelegate(rect, touchTarget);
            holder.cellRoot.setTouchDelegate(touchDelegate);
        }
        return true;
    }
}
