/*
 * Click handler for the dialog's confirm button. It dismisses the dislike dialog with its
 * animation, then reports the action held in currentAction to the tracker when a tracker is set.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class DislikeConfirmClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect quickRedirect;
   final DislikeDialog2 dialog;

   DislikeConfirmClickListener(DislikeDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13276, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13276, new Class[]{View.class}, Void.TYPE);
      } else {
         try {
            // Clicks from a view with any other id do nothing.
            if(view.getId() == AppResources.Id.confirm_btn) {
               // currentAction holds the action that DislikeItemClickListener stored when it
               // opened the filter view.
               this.dialog.dismissWithAnimation();
               if(this.dialog.tracker != null) {
                  this.dialog.tracker.onCallback(this.dialog.currentAction);
               }
            }
         } catch (Throwable e) {
            Logger.e("FeedActionDialog", "error occurs in DislikeDialog.clickedListener, " + e.toString());
         }

      }
   }
}
