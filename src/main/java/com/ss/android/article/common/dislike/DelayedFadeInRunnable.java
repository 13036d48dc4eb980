/*
 * ExpandPreDrawListener posts this with a 100 ms delay. It shows the dialog's filterView and fades
 * it in while the list is already fading out.
 */
package com.ss.android.article.common.dislike;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedFadeInRunnable implements Runnable {
   public static ChangeQuickRedirect quickRedirect;
   final AlphaAnimation fadeIn;
   final ExpandPreDrawListener owner;

   DelayedFadeInRunnable(ExpandPreDrawListener owner, AlphaAnimation fadeIn) {
      this.owner = owner;
      this.fadeIn = fadeIn;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13275, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13275, new Class[0], Void.TYPE);
      } else {
         // The view was made INVISIBLE when this was posted. It must become VISIBLE before the
         // fade-in starts, or the animation would play on a hidden view.
         this.owner.dialog.filterView.setVisibility(View.VISIBLE);
         this.owner.dialog.filterView.startAnimation(this.fadeIn);
      }

   }
}
