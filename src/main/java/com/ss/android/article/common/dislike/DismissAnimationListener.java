/*
 * Closes a SafeDialog when the animation this listener is attached to ends. Repeat and start
 * events are ignored.
 */
package com.ss.android.article.common.dislike;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SafeDialog;

public class DismissAnimationListener implements Animation.AnimationListener {
   public static ChangeQuickRedirect quickRedirect;
   final SafeDialog dialog;

   DismissAnimationListener(SafeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if(PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 13270, new Class[]{Animation.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 13270, new Class[]{Animation.class}, Void.TYPE);
      } else if(this.dialog.isShowing() && this.dialog.isViewValid()) {
         this.dialog.dismiss();
      }
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
