/*
 * A background thread that holds a config push back until the static MessageManager.initLatch
 * opens or eight seconds pass. It then sends the push with the flags given at construction.
 * Because the latch is static, every DelayedConfigPush waits on the same countdown.
 */
package com.ss.android.newmedia.message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class DelayedConfigPush extends NamedThread {
   public static ChangeQuickRedirect changeQuickRedirect;
   final MessageManager config;
   final boolean[] sendFlags;

   DelayedConfigPush(MessageManager config, boolean flag, boolean[] sendFlags) {
      super(flag);
      this.config = config;
      this.sendFlags = sendFlags;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19303, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19303, new Class[0], Void.TYPE);
      } else {
         // Wait up to 8 seconds for initialization before pushing the config anyway.
         try {
            // The boolean result of await is ignored, so a timeout and an opened latch both lead
            // to the same send below.
            MessageManager.initLatch.await(8000L, TimeUnit.MILLISECONDS);
         } catch (InterruptedException e) {
            // An interrupt is only logged, and the config is still sent straight after.
            Logger.e("MessageConfig", "Failed to delay config push.");
         }

         // The sendFlags array is passed as it was handed to the constructor.
         this.config.sendConfig(this.sendFlags);
      }
   }
}
