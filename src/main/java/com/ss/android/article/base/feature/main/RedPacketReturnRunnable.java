/*
 * Runnable that tells the lock screen dependency manager the main activity has come back from the
 * red packet flow, passing the activity.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.LockScreenDependManager;

public class RedPacketReturnRunnable implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   RedPacketReturnRunnable(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // An installed patch for run takes over the call, and then the manager is not notified.
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10272, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10272, new Class[0], void.class);
      } else {
         LockScreenDependManager.getInstance().onMainActivityReturnFromRedPacket(this.activity);
      }
   }
}
