/*
 * Runs just before a draw, once the dialog's filterView exists, to swap the option list for the
 * filter view. Through HeightAnimatorUpdateListener it animates listOverlay's height from its
 * current value to filterView's height over 200 ms. It fades listView out, and
 * FadeOutAnimationListener hides the list at the end. DelayedFadeInRunnable fades the filter view
 * in 100 ms later.
 */
package com.ss.android.article.common.dislike;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public static ChangeQuickRedirect quickRedirect;
   final DislikeDialog2 dialog;

   ExpandPreDrawListener(DislikeDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onPreDraw() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13272, new Class[0], Boolean.TYPE)) {
         return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13272, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         boolean proceed = true;
         boolean result;
         // With no filter view there is nothing to measure, so drawing goes on and this listener
         // stays attached.
         if(this.dialog.filterView == null) {
            result = proceed;
         } else {
            // Removing the listener first makes the animations below start once rather than before
            // every later frame.
            this.dialog.filterView.getViewTreeObserver().removeOnPreDrawListener(this);
            // Heights are read here, after layout but before drawing, so both views report their
            // measured sizes.
            ViewGroup.LayoutParams layoutParams = this.dialog.listOverlay.getLayoutParams();
            layoutParams.height = this.dialog.filterView.getHeight();
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            // Example: a 300 px listOverlay and a 180 px filterView give values running from 300
            // down to 180, spread evenly over time by the linear interpolator.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{this.dialog.listOverlay.getHeight(), this.dialog.filterView.getHeight()});
            heightAnimator.setInterpolator(linearInterpolator);
            heightAnimator.addUpdateListener(new HeightAnimatorUpdateListener(this));
            heightAnimator.setDuration(200L).start();
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            OvershootInterpolator overshootInterpolator = new OvershootInterpolator(1.5F);
            fadeIn.setInterpolator(overshootInterpolator);
            fadeOut.setInterpolator(overshootInterpolator);
            fadeIn.setDuration(200L);
            fadeOut.setDuration(200L);
            this.dialog.listView.startAnimation(fadeOut);
            fadeOut.setAnimationListener(new FadeOutAnimationListener(this));
            // INVISIBLE keeps the filter view's space in the layout while it waits for the delayed
            // fade-in.
            this.dialog.filterView.setVisibility(View.INVISIBLE);
            this.dialog.filterView.postDelayed(new DelayedFadeInRunnable(this, fadeIn), 100L);
            this.dialog.listView.startAnimation(fadeOut);
            this.dialog.listOverlay.setLayoutParams(layoutParams);
            // Returning true lets the current frame draw.
            result = proceed;
         }

         return result;
      }
   }
}
