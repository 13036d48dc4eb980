package com.ss.android.article.base.utils;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.NightModeAsyncImageView;

/**
 * Prepares an image view that a header binds once: it takes the app's current night mode (the
 * profile header's background image, which its theme refresh does not reach).
 */
public class ImageViewHelper {
    private ImageViewHelper() {
    }

    public static void setup(NightModeAsyncImageView imageView) {
        if (imageView != null) {
            imageView.applyNightMode(AppData.inst().isNightModeToggled());
        }
    }
}
