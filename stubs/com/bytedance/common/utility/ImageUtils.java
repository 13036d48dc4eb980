// Replaces com.bytedance.common.utility.ImageUtils of the maker's utility library (not served by
// any registry): decodes an image file scaled down to fit the given size.
package com.bytedance.common.utility;

import android.graphics.Bitmap;

public class ImageUtils {
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return BitmapUtils.loadBitmapSized(path, maxWidth, maxHeight);
    }
}
