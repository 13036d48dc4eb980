package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;

/**
 * Told when the image of a feedback row is tapped or has loaded: its url, an optional key and the
 * bitmap shown (null when none is at hand).
 */
public interface ImageActionListener {
    void onImageLoaded(String url, String key, Bitmap bitmap);
}
