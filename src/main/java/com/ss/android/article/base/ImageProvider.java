package com.ss.android.article.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The article pages' image source: open detail pages listen here to hear when an image of their
 * article has been fetched (they tell the page through its image_load_cb).
 */
public class ImageProvider {
    /** Told that image index of the article groupId was fetched (success) in its original size or not. */
    public interface ImageLoadListener {
        void onRemoteImageLoaded(long groupId, int index, boolean success, boolean isOrigin);
    }

    private static final List<ImageLoadListener> sListeners = new ArrayList<>();

    public static void addListener(ImageLoadListener listener) {
        synchronized (sListeners) {
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeListener(ImageLoadListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }
}
