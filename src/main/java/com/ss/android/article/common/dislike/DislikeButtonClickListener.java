/*
 * Click handler that toggles the clicked word in DislikeDialog2, then refreshes the shown count
 * from the size of the static selectedWords collection.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeButtonClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect quickRedirect;
   final DislikeDialog2 dialog;

   DislikeButtonClickListener(DislikeDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13277, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13277, new Class[]{View.class}, Void.TYPE);
      } else {
         // size() is read after toggleWordSelection returns, so the count includes any change that
         // call makes to selectedWords.
         this.dialog.toggleWordSelection(view);
         this.dialog.updateSelectedCount(DislikeDialog2.selectedWords.size());
      }

   }
}
