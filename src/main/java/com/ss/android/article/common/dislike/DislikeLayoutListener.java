/*
 * Connects the layout's dislike callback to DislikeDialog2, dismissing the dialog with its
 * animation whenever the layout reports a dislike.
 */
package com.ss.android.article.common.dislike;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;

public class DislikeLayoutListener implements DislikeRelativeLayout.DislikeCallback {
   public static ChangeQuickRedirect quickRedirect;
   final DislikeDialog2 dialog;

   DislikeLayoutListener(DislikeDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDislike() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13269, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13269, new Class[0], Void.TYPE);
      } else {
         this.dialog.dismissWithAnimation();
      }

   }
}
