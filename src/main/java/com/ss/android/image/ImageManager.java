package com.ss.android.image;

import android.content.Context;

/**
 * The image cache of a detail page, handed to its image loaders as their path provider.
 */
public class ImageManager extends BitmapUtils {

    public ImageManager(Context context) {
        super(context);
    }
}
