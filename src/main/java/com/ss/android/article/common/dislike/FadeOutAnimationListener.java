/*
 * Hides the dialog's listView once its fade-out ends, because a view animation leaves the view at
 * full opacity again when it finishes.
 */
package com.ss.android.article.common.dislike;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FadeOutAnimationListener implements Animation.AnimationListener {
   public static ChangeQuickRedirect quickRedirect;
   final ExpandPreDrawListener owner;

   FadeOutAnimationListener(ExpandPreDrawListener owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if(PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 13274, new Class[]{Animation.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 13274, new Class[]{Animation.class}, Void.TYPE);
      } else {
         // INVISIBLE hides the list but keeps its space in the layout, so the dialog does not
         // shrink.
         this.owner.dialog.listView.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
