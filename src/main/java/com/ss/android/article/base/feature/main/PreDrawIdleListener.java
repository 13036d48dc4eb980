/*
 * One-shot pre-draw listener that marks the main activity ready on its first frame. It then queues
 * an IdleQueueHandler, which refreshes the categories when the looper is idle.
 */
package com.ss.android.article.base.feature.main;

import android.os.Looper;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreDrawIdleListener implements ViewTreeObserver.OnPreDrawListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   PreDrawIdleListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreDraw() {
      boolean result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], boolean.class)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], boolean.class)).booleanValue();
      } else {
         this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
         // mainReady is set before the frame draws, while the category refresh waits until the
         // queue is idle.
         this.activity.mainReady = true;
         // Defer the remaining work until the main queue is idle
         Looper.myQueue().addIdleHandler(new IdleQueueHandler(this));
         // Returning true lets this frame draw; the idle handler then runs on the queue of the
         // same thread.
         result = true;
      }

      return result;
   }
}
