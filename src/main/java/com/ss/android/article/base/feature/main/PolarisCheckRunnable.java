/*
 * Runnable that asks Polaris for tasks once the activity's task manager is ready, and otherwise
 * refreshes the task indicator.
 */
package com.ss.android.article.base.feature.main;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.TaskCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PolarisCheckRunnable implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   PolarisCheckRunnable(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10271, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10271, new Class[0], void.class);
      } else if(this.activity.taskManager != null && this.activity.taskManager.isReady()) {
         // A null callback is passed, so the result of the request is not handled here.
         Polaris.requestTasks((TaskCallback)null);
      } else {
         this.activity.refreshTaskIndicator();
      }
   }
}
