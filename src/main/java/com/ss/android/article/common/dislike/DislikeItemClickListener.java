/*
 * Handles a click on a dislike option whose tag is an ActionDesc. When the filter is enabled and
 * actionType is 1, it opens the filter view, keeps the action in currentAction for the confirm
 * button and reports a fresh action of type 0. Otherwise it reports the tagged action and
 * dismisses the dialog.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.ActionDesc;

public class DislikeItemClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect quickRedirect;
   final DislikeDialog2 dialog;

   DislikeItemClickListener(DislikeDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13271, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13271, new Class[]{View.class}, Void.TYPE);
      } else {
         Object tag = view.getTag();
         // A view without an ActionDesc tag, or a dialog with no tracker, makes the click do
         // nothing.
         if(this.dialog.tracker != null && tag instanceof ActionDesc) {
            ActionDesc action = (ActionDesc)tag;
            if(this.dialog.isFilterEnabled() && action.actionType == 1) {
               this.dialog.addFilterView();
               this.dialog.currentAction = action;
               // The tracker receives a new ActionDesc with actionType 0 instead of the chosen
               // one. The chosen action waits in currentAction until confirm.
               action = new ActionDesc();
               action.actionType = 0;
               this.dialog.tracker.onCallback(action);
            } else {
               if(this.dialog.tracker != null && tag instanceof ActionDesc) {
                  this.dialog.tracker.onCallback((ActionDesc)tag);
               }

               // The action is reported before the dismiss animation starts.
               this.dialog.dismissWithAnimation();
            }
         }
      }

   }
}
