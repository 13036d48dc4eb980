/*
 * Shows a splash creative from a local file path in the given ImageView on the main thread,
 * picking GIF playback or a static bitmap by media type. For GIFs it attaches a SplashGifCallback
 * so that finish events reach the SDK's callback.
 */
package com.ss.android.newmedia.splash;

import android.graphics.BitmapFactory;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashImageCallback;
import com.ss.android.ad.splash.SplashResourceLoader;
import com.bytedance.common.utility.StringUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Implementation of loading splash image or gif.
 * <p/>
 */

public final class SplashImageLoader implements SplashResourceLoader {

  public static ChangeQuickRedirect patchRedirect;

  SplashImageLoader() {}

  @MainThread @Override
  public void loadSplashImage(@NonNull ImageView splashView, String imagePath, int mediaType,
      @NonNull SplashImageCallback action) {
    if (PatchProxy.isSupport(new Object[]{splashView, imagePath, new Integer(mediaType), action}, this, patchRedirect, false, 19657, new Class[]{ImageView.class, String.class, Integer.TYPE, SplashImageCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{splashView, imagePath, new Integer(mediaType), action}, this, patchRedirect, false, 19657, new Class[]{ImageView.class, String.class, Integer.TYPE, SplashImageCallback.class}, Void.TYPE);
      return;
    }
    // A null view or empty path returns quietly without notifying action.
    if (splashView == null || StringUtils.isEmpty(imagePath)) {
      return;
    }
    // mediaType 1 is played as an animated GIF; every other value is decoded as a still image.
    if (mediaType == 1) {
      try {
        GifDrawable splashDrawable = new GifDrawable(imagePath);
        // A count of 0 here lets the GIF repeat, and each completed loop then reaches
        // SplashGifCallback.onLoopCompleted.
        splashDrawable.setLoopCount(0);
        splashDrawable.addAnimationListener(new SplashGifCallback(this, action));
        splashView.setImageDrawable(splashDrawable);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      // The still-image path never notifies action; decodeFile returns null for an unreadable
      // file, and that null goes straight to the view.
      splashView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }
  }

}
