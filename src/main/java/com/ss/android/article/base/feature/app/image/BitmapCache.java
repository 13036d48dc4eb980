/*
 * Subclasses BitmapUtils without adding behavior, passing the Context straight to its constructor.
 */
package com.ss.android.article.base.feature.app.image;

import android.content.Context;

import com.ss.android.image.BitmapUtils;

public class BitmapCache extends BitmapUtils {
    public BitmapCache(Context context) {
        super(context);
    }
}
