/*
 * Static helpers that turn ImageInfo models into the image loader's Image objects and put them on
 * AsyncImageView instances. toImage is the single conversion point: it builds the Image once and
 * caches it on the ImageInfo, and the display, preload and URL methods all go through it.
 * loadImage with a context first sizes the view to the shorter screen side minus margins, keeping
 * the image's aspect ratio, and then sets the image; displayImage and displayImageWithListener
 * only set it. preloadUrls and getImageUrl both consult ImageLoader's cache: the first prefetches
 * one uncached URL, and the second returns a cached one.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class AsyncImageUtils {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Creates the Image lazily with ImageInfo.createImage and stores it in imageInfo.mImage, so
     * later calls return the cached object without calling createImage again.
     */
    public static Image toImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, changeRedirect, true, 12861, new Class[]{ImageInfo.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, changeRedirect, true, 12861, new Class[]{ImageInfo.class}, Image.class);
        } else if (imageInfo == null) {
            return null;
        } else {
            if (imageInfo.mImage != null) {
                return imageInfo.mImage;
            }
            imageInfo.mImage = ImageInfo.createImage(imageInfo);
            return imageInfo.mImage;
        }
    }

    /**
     * Converts the infos in order. A null list gives null, and infos that produce no Image are
     * dropped, so the result can be shorter than the input.
     */
    public static List<Image> toImages(List<ImageInfo> imageInfos) {
        if (PatchProxy.isSupport(new Object[]{imageInfos}, null, changeRedirect, true, 12865, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{imageInfos}, null, changeRedirect, true, 12865, new Class[]{List.class}, List.class);
        } else if (imageInfos == null) {
            return null;
        } else {
            List<Image> images = new ArrayList(imageInfos.size());
            for (ImageInfo info : imageInfos) {
                Image image = toImage(info);
                if (image != null) {
                    images.add(image);
                }
            }
            return images;
        }
    }

    /**
     * Writes a width and height into displaySize: the width is the shorter screen side minus
     * marginVertical on both sides, and the height keeps the image's aspect ratio. Example: a
     * 1080x1920 screen with margin 30 gives width 1020, and an 800x600 image then gives height
     * 1020*600/800 = 765. If any guard fails, the array is left untouched. Margins wider than the
     * screen give a zero or negative size, which setViewSize then ignores.
     */
    public static void computeDisplaySize(Context context, int imageWidth, int imageHeight, int marginVertical, int[] displaySize) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(imageWidth), new Integer(imageHeight), new Integer(marginVertical), displaySize}, null, changeRedirect, true, 12879, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(imageWidth), new Integer(imageHeight), new Integer(marginVertical), displaySize}, null, changeRedirect, true, 12879, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE);
        } else if (context != null && displaySize != null && displaySize.length == 2 && imageWidth != 0 && imageHeight != 0) {
            displaySize[0] = (context.getResources().getDisplayMetrics().widthPixels < context.getResources().getDisplayMetrics().heightPixels ? context.getResources().getDisplayMetrics().widthPixels : context.getResources().getDisplayMetrics().heightPixels) - (marginVertical << 1);
            displaySize[1] = (displaySize[0] * imageHeight) / imageWidth;
        }
    }

    /**
     * Needs a valid info. The size array starts at zeros, so if computeDisplaySize skips,
     * setViewSize does nothing and only the image is set.
     */
    public static void loadImage(Context context, AsyncImageView imageView, ImageInfo imageInfo, int marginVertical) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, imageInfo, new Integer(marginVertical)}, null, changeRedirect, true, 12878, new Class[]{Context.class, AsyncImageView.class, ImageInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, imageInfo, new Integer(marginVertical)}, null, changeRedirect, true, 12878, new Class[]{Context.class, AsyncImageView.class, ImageInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && imageView != null && imageInfo != null && imageInfo.isValid()) {
            int[] displaySize = new int[]{0, 0};
            computeDisplaySize(context, imageInfo.mWidth, imageInfo.mHeight, marginVertical, displaySize);
            setViewSize(imageView, displaySize[0], displaySize[1]);
            imageView.setImage(toImage(imageInfo));
        }
    }

    /**
     * Changes the view's existing layout params in place and reapplies them; non-positive sizes or
     * a view without layout params leave the size unchanged.
     */
    public static void setViewSize(AsyncImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)}, null, changeRedirect, true, 12880, new Class[]{AsyncImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width), new Integer(height)}, null, changeRedirect, true, 12880, new Class[]{AsyncImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (imageView != null && width > 0 && height > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);
            }
        }
    }

    /** The feed cells' name for displayImage: loads an image bound earlier without loading. */
    public static void loadImage(AsyncImageView imageView, ImageInfo imageInfo) {
        displayImage(imageView, imageInfo);
    }

    /**
     * Same as displayImageWithListener with a null listener.
     */
    public static void displayImage(AsyncImageView imageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo}, null, changeRedirect, true, 12868, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo}, null, changeRedirect, true, 12868, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE);
        } else {
            displayImageWithListener(imageView, imageInfo, null);
        }
    }

    /**
     * A null view or info, or an info that yields no Image, leaves the view unchanged.
     */
    public static void displayImageWithListener(AsyncImageView imageView, ImageInfo imageInfo, BaseControllerListener listener) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo, listener}, null, changeRedirect, true, 12869, new Class[]{AsyncImageView.class, ImageInfo.class, BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo, listener}, null, changeRedirect, true, 12869, new Class[]{AsyncImageView.class, ImageInfo.class, BaseControllerListener.class}, Void.TYPE);
        } else if (imageView != null && imageInfo != null) {
            Image image = toImage(imageInfo);
            if (image != null) {
                imageView.setImageWithListener(image, listener);
            }
        }
    }

    /**
     * Prefetches at most one URL per call. If every URL is already cached, or the Image has no
     * url_list, nothing is fetched.
     */
    public static void preloadUrls(ImageInfo imageInfo, Context context) {
        if (PatchProxy.isSupport(new Object[]{imageInfo, context}, null, changeRedirect, true, 12863, new Class[]{ImageInfo.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo, context}, null, changeRedirect, true, 12863, new Class[]{ImageInfo.class, Context.class}, Void.TYPE);
        } else if (imageInfo != null) {
            Image image = toImage(imageInfo);
            if (image != null && image.url_list != null) {
                // prefetch the first url that is not cached yet
                for (int i = 0; i < image.url_list.size(); i++) {
                    String url = image.url_list.get(i).url;
                    if (url != null && !ImageLoader.isInCache(Uri.parse(url))) {
                        ImageLoader.prefetch(Uri.parse(url), context);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns a URL for the image only if ImageLoader reports it as cached, and null otherwise. It
     * first scans url_list in order and returns the first non-empty cached entry; failing that, it
     * tries image.url, or local_uri when url is empty. Example: with url_list [a, b] where only b
     * is cached, b is returned; if neither is cached and url is uncached too, the result is null.
     */
    public static String getImageUrl(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, changeRedirect, true, 12862, new Class[]{ImageInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, changeRedirect, true, 12862, new Class[]{ImageInfo.class}, String.class);
        } else if (imageInfo == null) {
            return null;
        } else {
            Image image = toImage(imageInfo);
            if (image == null) {
                return null;
            }
            String url = null;
            if (image.url_list != null && image.url_list.size() > 0) {
                for (int i = 0; i < image.url_list.size(); i++) {
                    url = image.url_list.get(i).url;
                    if (!StringUtils.isEmpty(url) && ImageLoader.isInCache(Uri.parse(url))) {
                        return url;
                    }
                }
            }
            // Whatever the loop left in url is overwritten here, so the fallback never uses
            // url_list entries.
            if (TextUtils.isEmpty(image.url)) {
                url = image.local_uri;
            } else {
                url = image.url;
            }
            if (TextUtils.isEmpty(url) || !ImageLoader.isInCache(Uri.parse(url))) {
                return null;
            }
            return url;
        }
    }
}
