/*
 * Builds alpha, translation and shake ObjectAnimators for views and returns each one unstarted, so
 * the caller must call start(). Alpha and translation animators are cached on the view under
 * per-property tag keys, so repeated calls reuse one animator per property. A running one is
 * cancelled and given new values, a decelerate interpolator and a duration. Defaults are 260 ms
 * for fades and translations and 600 ms for shake. isAnimating and cancelAnimation look at the
 * view's unkeyed tag instead of those keyed tags.
 */
package com.ss.android.account.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.AccountResources;

public class ViewAnimations {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all alpha and translation animators; a single stateless instance serves them all.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Fades from 0 to 1 over the default 260 ms with no listener.
     */
    public static Animator fadeIn(View v) {
        return PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, 5025, new Class[]{View.class}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, 5025, new Class[]{View.class}, Animator.class) : fadeIn(v, (Animator.AnimatorListener) null);
    }

    /**
     * Same fade from 0 to 1 with a caller-chosen duration in milliseconds.
     */
    public static Animator fadeIn(View v, long duration) {
        return PatchProxy.isSupport(new Object[]{v, new Long(duration)}, null, changeQuickRedirect, true, 5026, new Class[]{View.class, Long.TYPE}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{v, new Long(duration)}, null, changeQuickRedirect, true, 5026, new Class[]{View.class, Long.TYPE}, Animator.class) : animateAlpha(v, 0.0f, 1.0f, duration, null);
    }

    public static Animator fadeIn(View v, Animator.AnimatorListener animatorListener) {
        return PatchProxy.isSupport(new Object[]{v, animatorListener}, null, changeQuickRedirect, true, 5027, new Class[]{View.class, Animator.AnimatorListener.class}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{v, animatorListener}, null, changeQuickRedirect, true, 5027, new Class[]{View.class, Animator.AnimatorListener.class}, Animator.class) : animateAlpha(v, 0.0f, 1.0f, 260, animatorListener);
    }

    /**
     * Fades from 1 to 0 over 260 ms with no listener.
     */
    public static Animator fadeOut(View v) {
        return PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, 5029, new Class[]{View.class}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, 5029, new Class[]{View.class}, Animator.class) : fadeOut(v, (Animator.AnimatorListener) null);
    }

    public static Animator fadeOut(View v, Animator.AnimatorListener animatorListener) {
        return PatchProxy.isSupport(new Object[]{v, animatorListener}, null, changeQuickRedirect, true, 5031, new Class[]{View.class, Animator.AnimatorListener.class}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{v, animatorListener}, null, changeQuickRedirect, true, 5031, new Class[]{View.class, Animator.AnimatorListener.class}, Animator.class) : animateAlpha(v, 1.0f, 0.0f, 260, animatorListener);
    }

    /**
     * Core of the fade methods. fromAlpha and toAlpha are the start and end alpha, and only the
     * listener passed to the latest call stays attached.
     */
    public static Animator animateAlpha(View view, float fromAlpha, float toAlpha, long duration, Animator.AnimatorListener animatorListener) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(fromAlpha), new Float(toAlpha), new Long(duration), animatorListener}, null, changeQuickRedirect, true, 5033, new Class[]{View.class, Float.TYPE, Float.TYPE, Long.TYPE, Animator.AnimatorListener.class}, Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{view, new Float(fromAlpha), new Float(toAlpha), new Long(duration), animatorListener}, null, changeQuickRedirect, true, 5033, new Class[]{View.class, Float.TYPE, Float.TYPE, Long.TYPE, Animator.AnimatorListener.class}, Animator.class);
        }
        // The animator is cached on the view so repeated calls reuse it
        ObjectAnimator animator = (ObjectAnimator) view.getTag(AccountResources.IdResources.alphaAnimator);
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{fromAlpha, toAlpha});
            view.setTag(AccountResources.IdResources.alphaAnimator, animator);
        } else {
            // Clears any start delay a caller set on the cached animator so the new run begins at
            // once.
            animator.setStartDelay(0);
        }
        // Listeners are removed before the cancel, so the previous caller's listener gets neither
        // onAnimationCancel nor onAnimationEnd from this restart.
        animator.removeAllListeners();
        if (animator.isRunning()) {
            animator.cancel();
        }
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        // A cached animator still holds the values of its last call, so they are set again on
        // every call.
        animator.setFloatValues(new float[]{fromAlpha, toAlpha});
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator translateX(View view, int fromX, int toX) {
        return PatchProxy.isSupport(new Object[]{view, new Integer(fromX), new Integer(toX)}, null, changeQuickRedirect, true, 5034, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{view, new Integer(fromX), new Integer(toX)}, null, changeQuickRedirect, true, 5034, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Animator.class) : translateX(view, fromX, toX, 260);
    }

    /**
     * Same caching scheme as animateAlpha but for translationX; fromX and toX are pixel offsets
     * converted to float.
     */
    public static Animator translateX(View view, int fromX, int toX, long duration) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(fromX), new Integer(toX), new Long(duration)}, null, changeQuickRedirect, true, 5035, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{view, new Integer(fromX), new Integer(toX), new Long(duration)}, null, changeQuickRedirect, true, 5035, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Animator.class);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag(AccountResources.IdResources.translationXAnimator);
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) fromX, (float) toX});
            view.setTag(AccountResources.IdResources.translationXAnimator, objectAnimator);
        } else {
            objectAnimator.setStartDelay(0);
        }
        // Here cancel comes before removeAllListeners, so listeners of a running animation still
        // receive its cancel and end callbacks before they are removed.
        if (objectAnimator.isRunning()) {
            objectAnimator.cancel();
            objectAnimator.removeAllListeners();
        }
        objectAnimator.setFloatValues(new float[]{(float) fromX, (float) toX});
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static Animator translateY(View view, int fromY, int toY) {
        return PatchProxy.isSupport(new Object[]{view, new Integer(fromY), new Integer(toY)}, null, changeQuickRedirect, true, 5036, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Animator.class) ? (Animator) PatchProxy.accessDispatch(new Object[]{view, new Integer(fromY), new Integer(toY)}, null, changeQuickRedirect, true, 5036, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Animator.class) : translateY(view, fromY, toY, 260);
    }

    /**
     * Vertical counterpart of translateX, cached under its own tag key so it can run alongside the
     * X and alpha animators.
     */
    public static Animator translateY(View view, int fromY, int toY, long duration) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(fromY), new Integer(toY), new Long(duration)}, null, changeQuickRedirect, true, 5037, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{view, new Integer(fromY), new Integer(toY), new Long(duration)}, null, changeQuickRedirect, true, 5037, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Animator.class);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag(AccountResources.IdResources.translationYAnimator);
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) fromY, (float) toY});
            view.setTag(AccountResources.IdResources.translationYAnimator, objectAnimator);
        } else {
            objectAnimator.setStartDelay(0);
        }
        if (objectAnimator.isRunning()) {
            objectAnimator.cancel();
            objectAnimator.removeAllListeners();
        }
        objectAnimator.setFloatValues(new float[]{(float) fromY, (float) toY});
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Not cached: every call returns a new animator.
     */
    public static Animator shake(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 5038, new Class[]{View.class}, Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 5038, new Class[]{View.class}, Animator.class);
        }
        // The amplitude is 5dp in px, truncated to int and negated; at density 1.5, 7.5 px becomes
        // -7.
        Animator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f, (float) (-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, view.getResources().getDisplayMetrics())))});
        // A CycleInterpolator of 5 cycles makes the offset swing to both sides of 0 five times
        // over 600 ms, about 120 ms per cycle, and end at 0.
        animator.setInterpolator(new CycleInterpolator(5.0f));
        animator.setDuration(600);
        return animator;
    }

    /**
     * True only when the view's unkeyed tag is set and is a running Animator; that tag, if
     * present, is expected to be an Animator.
     */
    public static boolean isAnimating(View view) {
        return PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 5039, new Class[]{View.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 5039, new Class[]{View.class}, Boolean.TYPE)).booleanValue() : view.getTag() != null && ((Animator) view.getTag()).isRunning();
    }

    /**
     * Removes listeners before cancel so that cancelling fires none of their cancel or end
     * callbacks; does nothing when isAnimating is false.
     */
    public static void cancelAnimation(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 5040, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 5040, new Class[]{View.class}, Void.TYPE);
        } else if (isAnimating(view)) {
            ((Animator) view.getTag()).removeAllListeners();
            ((Animator) view.getTag()).cancel();
        }
    }
}
