/*
 * One-shot pre-draw listener on the window's decor view. When the first frame is about to be
 * drawn, it removes itself and sends empty message 14 to the main handler.
 */
package com.ss.android.article.base.feature.main;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreDrawHandlerListener implements ViewTreeObserver.OnPreDrawListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   PreDrawHandlerListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreDraw() {
      boolean result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10277, new Class[0], boolean.class)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10277, new Class[0], boolean.class)).booleanValue();
      } else {
         // Removing the listener first means message 14 is sent only once, and returning true lets
         // that frame draw.
         this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
         this.activity.mainHandler.sendEmptyMessage(14);
         result = true;
      }

      return result;
   }
}
