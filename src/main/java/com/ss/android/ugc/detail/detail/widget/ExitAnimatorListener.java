/*
 * Drives the exit of a SwipeFlingScaleLayout. When the animation starts it reports movement to the
 * layout's scaleListener. When it ends it reports the dismissal with the captured visible flag,
 * hides the target view, sets suppressShadow and finishes the host activity. Each step that uses a
 * layout field checks that field for null and is skipped when it is absent.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeFlingScaleLayout layout;
    /**
     * Passed unchanged to scaleListener.onDismiss when the exit animation ends.
     */
    final boolean visible;

    ExitAnimatorListener(SwipeFlingScaleLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21806, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21806, new Class[]{Animator.class}, Void.TYPE);
        } else if (layout.scaleListener != null) {
            layout.scaleListener.onSwipeMove();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21805, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21805, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        if (layout.scaleListener != null) {
            layout.scaleListener.onDismiss(visible);
        }

        if (layout.targetView != null) {
            layout.targetView.setVisibility(View.INVISIBLE);
        }
        layout.suppressShadow = true;

        // Finishing the activity comes last, so the listener call and view changes above have
        // already run before it starts closing.
        if (layout.activity != null) {
            layout.activity.finish();
        }
    }
}
