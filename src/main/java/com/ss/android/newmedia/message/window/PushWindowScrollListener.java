/*
 * Turns vertical drags on the push window into translation of its view. The manager's
 * translationOffset is the shared record of how far the view has moved up. onScroll accumulates
 * that offset and clamps it at zero, so the view can only move up from its resting place.
 * onScrollEnd then either springs the view back or slides it fully off, and onFlingDismiss slides
 * it off on an upward fling. Every path does nothing while the manager is transitioning or
 * dismissing or has no pushView, and each slide-off hands removal to an animator listener that
 * calls dismissWindow.
 */
package com.ss.android.newmedia.message.window;

import android.animation.ObjectAnimator;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushWindowScrollListener implements PushWindowScrollView.PushWindowScrollCallback {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared state holder; this class reads and writes its translationOffset, pushView and flags
     * directly, without locking.
     */
    final ToastWindowTypeProvider manager;

    PushWindowScrollListener(ToastWindowTypeProvider manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19537, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19537, new Class[0], Void.TYPE);
        } else if (!this.manager.transitioning && !this.manager.dismissing && this.manager.translationOffset < 0 && this.manager.pushView != null) {
            // Example: for a view 200 px tall, offset -80 gives 80 < 100, so it springs back to 0;
            // offset -120 gives 120 ≥ 100, so it slides out.
            if (-this.manager.translationOffset < this.manager.pushView.getMeasuredHeight() / 2) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(this.manager.pushView, "translationY", new float[]{(float) this.manager.translationOffset, 0.0f});
                anim.setDuration(200);
                anim.start();
                // Reset at once rather than when the animation ends, so a drag that starts during
                // the spring-back accumulates from the same 0 the animation is heading to.
                this.manager.translationOffset = 0;
                return;
            }
            // Slides from the current offset up by the full measured height; translationOffset is
            // not reset here because showWindow zeroes it before the next display.
            ObjectAnimator dismissAnim = ObjectAnimator.ofFloat(this.manager.pushView, "translationY", new float[]{(float) this.manager.translationOffset, (float) (-this.manager.pushView.getMeasuredHeight())});
            dismissAnim.addListener(new FlingDismissAnimatorListener(this));
            dismissAnim.setDuration(200);
            dismissAnim.start();
        }
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        if (PatchProxy.isSupport(new Object[]{new Float(distanceX), new Float(distanceY)}, this, patchRedirect, false, 19535, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distanceX), new Float(distanceY)}, this, patchRedirect, false, 19535, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        Log.e("PushWindowManager", "onScroll: distanceY = " + distanceY);
        if (!this.manager.transitioning && !this.manager.dismissing && this.manager.pushView != null) {
            // Subtracting distanceY moves the view up for positive values; the int cast truncates
            // toward zero, e.g. 0 - 3.7 becomes -3.
            this.manager.translationOffset = (int) (((float) this.manager.translationOffset) - distanceY);
            // Keeps the view from being dragged below its resting position.
            if (this.manager.translationOffset > 0) {
                this.manager.translationOffset = 0;
            }
            this.manager.pushView.setTranslationY((float) this.manager.translationOffset);
        }
    }

    @Override
    public void onFlingDismiss(boolean isUp) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isUp ? (byte) 1 : 0)}, this, patchRedirect, false, 19536, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isUp ? (byte) 1 : 0)}, this, patchRedirect, false, 19536, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.manager.transitioning || this.manager.dismissing || this.manager.pushView == null || !isUp) {
        } else {
            // Starts from the current drag offset so the slide continues from where the finger
            // left the view.
            ObjectAnimator dismissAnim = ObjectAnimator.ofFloat(this.manager.pushView, "translationY", new float[]{(float) this.manager.translationOffset, (float) (-this.manager.pushView.getMeasuredHeight())});
            dismissAnim.addListener(new DismissAnimatorListener(this));
            dismissAnim.setDuration(200);
            dismissAnim.start();
        }
    }
}
