package com.ss.android.ad.splash;

import android.widget.ImageView;

/**
 * The app's image loading for the splash ad: mediaType 1 is a GIF, others are still images.
 */
public interface SplashResourceLoader {
    void loadSplashImage(ImageView splashView, String imagePath, int mediaType, SplashImageCallback callback);
}
