/*
 * Runnable that tells the main activity its tab has become active by calling onTabActivated,
 * unless PatchProxy routes the call to an installed patch.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityRefreshRunnable implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   ActivityRefreshRunnable(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // When a patch is present for run, the patch handles the call and the activity is not
      // touched.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10270, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10270, new Class[0], void.class);
      } else {
         this.activity.onTabActivated();
      }
   }
}
