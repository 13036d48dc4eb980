/*
 * Animator callbacks for the swipe exit of a DetailSwipeScaleLayout. At the start it notifies the
 * layout's scale listener. At the end it reports the exit with the captured visible flag, hides
 * the content view, sets the layout's isLocked flag and finishes the host activity.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeScaleAnimListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final DetailSwipeScaleLayout layout;
    final boolean visible;

    SwipeScaleAnimListener(DetailSwipeScaleLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8842,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8842,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        // The scale listener is told before the activity finishes, so it runs while the activity
        // is still alive; every listener field is null-checked, so the other exit steps still run
        // without one.
        if (layout.scaleListener != null) {
            layout.scaleListener.onSwipeExit(visible);
        }
        if (layout.contentView != null) {
            // INVISIBLE rather than GONE hides the content but keeps its space in the layout.
            layout.contentView.setVisibility(View.INVISIBLE);
        }
        layout.isLocked = true;
        if (layout.activity != null) {
            layout.activity.finish();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8843,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8843,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        if (layout.scaleListener != null) {
            layout.scaleListener.onExitAnimationStart();
        }
    }
}
