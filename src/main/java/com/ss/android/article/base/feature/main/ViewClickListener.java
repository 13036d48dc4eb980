/*
 * Click listener that forwards any click to the main activity's onTabClicked, passing the clicked
 * view as an Object.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   ViewClickListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10283, new Class[]{View.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10283, new Class[]{View.class}, void.class);
      } else {
         // The view is not checked or inspected here; onTabClicked decides which tab it
         // represents.
         this.activity.onTabClicked((Object)view);
      }

   }
}
