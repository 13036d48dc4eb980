package com.ss.android.image.loader;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * Shows a web page's images full screen (the js bridge's view_image_list), starting at index.
 */
public interface ImageGalleryHandler {
    void showImageList(List<ImageInfo> images, int index);
}
