/*
 * Runnable that getUserAgent posts to the main looper. It loads the WebView user agent into
 * SystemPropertyReader's static field and then releases the latch the posting thread is waiting
 * on.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CountDownLatch;

public final class UserAgentLoader implements Runnable {
  public static ChangeQuickRedirect patchRedirect;
  final Context context;
  final CountDownLatch latch;

  UserAgentLoader(Context context2, CountDownLatch latch2) {
    this.context = context2;
    this.latch = latch2;
  }

  @Override
  public void run() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 577, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 577, new Class[0], Void.TYPE);
          return;
      }
    SystemPropertyReader.loadUserAgent(this.context);
    // Counting down after the load, not before, guarantees that the waiting thread reads the newly
    // stored userAgent.
    this.latch.countDown();
  }
}
