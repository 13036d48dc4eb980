/*
 * Finishes an item removal in NewLockScreenActivity's feed adapter. Once the animation ends, the
 * cell leaves both the visible and the full lists, the adapter is refreshed, and the animated
 * view's scale is restored.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class ItemRemoveListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirector;
    final NewLockScreenActivity.FeedAdapter holder;
    final ScreenCell cell;
    final View view;

    ItemRemoveListener(NewLockScreenActivity.FeedAdapter holder, ScreenCell cell, View view) {
        this.holder = holder;
        this.cell = cell;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, redirector, false, 17516, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, redirector, false, 17516, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // Removal waits for the animation's end, so the lists do not change while the view is
        // still animating. Both lists are edited before notifyDataSetChanged so the refresh sees
        // them together.
        this.holder.visibleCells.remove(this.cell);
        this.holder.cells.remove(this.cell);
        this.holder.activity.feedAdapter.notifyDataSetChanged();
        // Scale is reset to 1 on both axes after the data change, so the view does not keep the
        // size the animation left it at.
        this.view.setScaleX(1.0f);
        this.view.setScaleY(1.0f);
    }
}
