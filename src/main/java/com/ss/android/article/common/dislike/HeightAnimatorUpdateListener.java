/*
 * Applies each frame of ExpandPreDrawListener's height animator to the dialog's listOverlay, so
 * the overlay resizes step by step toward the filter view's height.
 */
package com.ss.android.article.common.dislike;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public static ChangeQuickRedirect quickRedirect;
   final ExpandPreDrawListener owner;

   HeightAnimatorUpdateListener(ExpandPreDrawListener owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      if(PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, 13273, new Class[]{ValueAnimator.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, 13273, new Class[]{ValueAnimator.class}, Void.TYPE);
      } else {
         int height = ((Integer)animator.getAnimatedValue()).intValue();
         // The layout params object is changed in place, so requestLayout is needed for the new
         // height to be measured and drawn.
         this.owner.dialog.listOverlay.getLayoutParams().height = height;
         this.owner.dialog.listOverlay.requestLayout();
      }

   }
}
