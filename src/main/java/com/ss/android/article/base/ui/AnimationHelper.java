/*
 * Provides two animator listeners for animating a view's height. HeightUpdateListener writes each
 * animated integer into the view's layout height, while CollapseAnimatorListener sets the height
 * to zero when a run ends and then reports to an OnAnimationFinishedCallback. Its cancelled flag
 * links the cancel and end handlers, because Android calls onAnimationCancel before onAnimationEnd
 * when an animator is cancelled. Where PatchProxy reports a patch for a method, the call goes to
 * the patch and the method's own body is skipped.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationHelper {

    public interface OnAnimationFinishedCallback {
        /**
         * cancelled is true when the run was cancelled rather than finished; the listener in this
         * file passes false from onAnimationEnd and true from onAnimationCancel.
         */
        void onAnimationFinished(View view, Animator animator, boolean cancelled);
    }

    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Cached once in the constructor, so the view must already have layout params when the
         * listener is built; each frame changes and reapplies this same object.
         */
        private final ViewGroup.LayoutParams layoutParams;
        private final View targetView;

        public HeightUpdateListener(View view) {
            this.targetView = view;
            this.layoutParams = this.targetView.getLayoutParams();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, quickRedirect, false, 12729, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, quickRedirect, false, 12729, new Class[]{ValueAnimator.class}, Void.TYPE);
                return;
            }
            // Assumes an integer-valued animator such as ValueAnimator.ofInt, since a float value
            // would throw ClassCastException here; reapplying the params makes the view lay out
            // again at the new height.
            this.layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.targetView.setLayoutParams(this.layoutParams);
        }
    }

    public static class CollapseAnimatorListener implements Animator.AnimatorListener {
        public static ChangeQuickRedirect quickRedirect;
        private final View targetView;
        private OnAnimationFinishedCallback endCallback;
        /**
         * Set by onAnimationCancel and reset by onAnimationStart, so one listener can be reused
         * across runs.
         */
        private boolean cancelled;

        public CollapseAnimatorListener(View view, OnAnimationFinishedCallback callback) {
            this.targetView = view;
            this.endCallback = callback;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            this.cancelled = false;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, 12727, new Class[]{Animator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, 12727, new Class[]{Animator.class}, Void.TYPE);
                return;
            }
            // A cancelled run has already reported through onAnimationCancel, so the end call that
            // follows returns here without zeroing the height or reporting a second time.
            if (this.cancelled) {
                return;
            }
            ViewGroup.LayoutParams lp = this.targetView.getLayoutParams();
            lp.height = 0;
            this.targetView.setLayoutParams(lp);
            if (this.endCallback != null) {
                this.endCallback.onAnimationFinished(this.targetView, animator, false);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Set before the patch check, so the following onAnimationEnd is suppressed even when
            // a patch handles this call.
            this.cancelled = true;
            if (PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, 12728, new Class[]{Animator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, 12728, new Class[]{Animator.class}, Void.TYPE);
            } else if (this.endCallback != null) {
                this.endCallback.onAnimationFinished(this.targetView, animator, true);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
