/*
 * Plays an entry transition. The target view is first moved and shrunk so it covers the on-screen
 * rectangle given by LocationRect, then animated back to its own layout position and size over 260
 * ms. The view is made visible before the animation starts, and the caller's listener receives the
 * animator's events.
 */
package com.ss.android.ugc.detail.detail;

import android.animation.Animator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.model.LocationRect;

public class DetailEnterAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startEnterAnimation(LocationRect animatorParam, View view, Animator.AnimatorListener listener) {
        if (PatchProxy.isSupport(new Object[]{animatorParam, view, listener}, (Object) null, changeQuickRedirect, true, 20890, new Class[]{LocationRect.class, View.class, Animator.AnimatorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animatorParam, view, listener}, (Object) null, changeQuickRedirect, true, 20890, new Class[]{LocationRect.class, View.class, Animator.AnimatorListener.class}, Void.TYPE);
        } else {
            int width = animatorParam.getWidth();
            int height = animatorParam.getHeight();
            int viewTargetWidth = view.getWidth();
            int viewTargetHeight = view.getHeight();
            int[] viewLocations = new int[2];
            view.getLocationOnScreen(viewLocations);
            int viewLeft = viewLocations[0];
            int viewTop = viewLocations[1];
            // Sizes of zero or below are treated as 1 to avoid dividing by zero. For example, a
            // view 1080 wide and a rect 270 wide give xScale 4, so the view starts at scale 0.25
            // and looks 270 wide.
            float xScale = (float) (viewTargetWidth <= 0 ? 1 : viewTargetWidth) / (float) (width <= 0 ? 1 : width);
            float yScale = (float) (viewTargetHeight <= 0 ? 1 : viewTargetHeight) / (float) (height <= 0 ? 1 : height);
            int xTransition = animatorParam.getLocationX() - viewLeft;
            int yTransition = animatorParam.getLocationY() - viewTop;
            // The pivot sits at the top-left corner, so scaling keeps that corner fixed and the
            // translation alone places it at the rect's position; rect x 100 with view left 0
            // gives translationX 100.
            view.setPivotX(0.0F);
            view.setPivotY(0.0F);
            view.setTranslationX((float) xTransition);
            view.setTranslationY((float) yTransition);
            view.setScaleX(1.0F / xScale);
            view.setScaleY(1.0F / yScale);
            view.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animate = view.animate();
            // Cubic Bezier easing that moves fast at first and settles slowly toward the end.
            animate.setInterpolator(PathInterpolatorCompat.create(0.32F, 0.94F, 0.6F, 1.0F));
            animate.setListener(listener);
            animate.setDuration(260L).scaleX(1.0F).scaleY(1.0F).translationX(0.0F).translationY(0.0F).start();
        }
    }
}
