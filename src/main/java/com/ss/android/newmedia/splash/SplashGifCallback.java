/*
 * Adapts GifDrawable animation events to the SDK's SplashImageCallback. SplashImageLoader attaches
 * one instance per GIF, and both a completed loop and the end of the animation become
 * callback.onFinish().
 */
package com.ss.android.newmedia.splash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashImageCallback;

import pl.droidsonroids.gif.AnimationListener;

/**
 * Proxy implementation of compatible interface between sdk and host.
 * <p/>
 */

public class SplashGifCallback implements AnimationListener {

  public static ChangeQuickRedirect patchRedirect;
  final SplashImageLoader loader;
  final SplashImageCallback callback;

  /**
   * Constructor of {@link SplashGifCallback}
   * @param loader SplashImageLoader
   * @param callback SplashImageCallback
   */
  SplashGifCallback(SplashImageLoader loader, SplashImageCallback callback) {
    this.loader = loader;
    this.callback = callback;
  }

  /**
   * SplashImageLoader sets a loop count of 0, so the end of each loop arrives here and the
   * callback may be told to finish more than once.
   */
  @Override public void onLoopCompleted() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19658, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19658, new Class[0], Void.TYPE);
      return;
    }
    callback.onFinish();
  }

  @Override public void onAnimationEnd() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19659, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19659, new Class[0], Void.TYPE);
      return;
    }
    callback.onFinish();
  }
}
