package com.ss.android.article.base.utils;

import android.widget.ImageView;

import com.ss.android.article.base.R;
import com.ss.android.image.model.ImageInfo;

/**
 * The image state an ImageView keeps for the feed: the ImageInfo bound to it (tag_image_info).
 */
public class ImageViewUtils {

    /** Drops the bound image and its drawable. */
    public static void resetImage(ImageView image) {
        if (image != null) {
            image.setTag(R.id.tag_image_info, null);
            image.setImageDrawable(null);
        }
    }

    public static void setImageInfoTag(ImageView image, ImageInfo info) {
        if (image != null) {
            image.setTag(R.id.tag_image_info, info);
        }
    }
}
