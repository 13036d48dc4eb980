package com.ss.android.article.base.util;

import com.ss.android.image.model.ImageInfo;

/**
 * Image infos for a plain image url (menu icons).
 */
public class ImageUtils {
    /** The url goes in as the info's uri; isGif marks an animated image. */
    public static ImageInfo buildImageInfo(String url, boolean isGif) {
        ImageInfo info = new ImageInfo(url, null);
        info.mIsGif = isGif;
        return info;
    }
}
