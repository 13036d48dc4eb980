/*
 * One-shot global layout listener. On the first layout pass of the given view, it unregisters
 * itself and asks the activity to align the video container top with that view.
 */
package com.ss.android.article.base.feature.main;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;
   final View view;

   LayoutListener(ArticleMainActivity activity, View view) {
      this.activity = activity;
      this.view = view;
   }

   @Override
   public void onGlobalLayout() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0], void.class);
      } else {
         // removeGlobalOnLayoutListener is the only option before API 16
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         } else {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         }

         // Because the listener is removed first, later layout passes do not call
         // syncVideoContainerTop again; the sync runs once, with the view already laid out.
         this.activity.syncVideoContainerTop(this.view);
      }

   }
}
