/*
 * Turns image descriptions into Image objects and loads them into AsyncImageView controls.
 * ImageInfo2 values go through toImage, which copies their uri, url list and size, while bare urls
 * go through createImage. setImage and setImageWithSize both delegate to setImageWithListener.
 * That method checks the view and the url list, then picks a full-size or a resized load.
 * findLocalImagePath scans an ImageInfo2's urls in order and returns the first one isLocalUri
 * accepts.
 */
package com.ss.android.ugc.detail.analytics;

import android.net.Uri;
import android.os.Environment;

import com.facebook.drawee.controller.ControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.ugc.detail.detail.model.ImageInfo2;

import java.util.ArrayList;
import java.util.List;

public class ImageHelper {
    /**
     * Passed to PatchProxy.isSupport at the top of each guarded method. When that call returns
     * true, the result of PatchProxy.accessDispatch is used instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 提供通用的图片显示api
     */
    public static Image createImage(final String url, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(width), new Integer(height)}, null, patchRedirect, true, 22006, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{url, new Integer(width), new Integer(height)}, null, patchRedirect, true, 22006, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Image.class);
        } else {
            final Image image = new Image();
            image.url = url;
            image.height = height;
            image.width = width;
            return image;
        }
    }

    /**
     * Returns "" in several cases: image is null, external storage is not in the MEDIA_MOUNTED
     * state, the url list is null or empty, or no url is accepted by isLocalUri. Otherwise it
     * returns the first accepted url in list order.
     */
    public static String findLocalImagePath(ImageInfo2 image) {
        if (PatchProxy.isSupport(new Object[]{image}, null, patchRedirect, true, 22004, new Class[]{ImageInfo2.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{image}, null, patchRedirect, true, 22004, new Class[]{ImageInfo2.class}, String.class);
        } else if (image == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return "";
        } else {
            final List<String> urls = image.getUrlList();
            if (urls == null || urls.isEmpty()) {
                return "";
            }

            final int size = urls.size();
            for (int i = 0; i < size; ++i) {
                // Each entry is parsed into a Uri on its own, so the earliest matching entry wins.
                if (isLocalUri(Uri.parse(urls.get(i)))) {
                    return urls.get(i);
                }
            }
            return "";
        }
    }

    public static boolean isLocalUri(Uri uri) {
        return false;
    }

    /**
     * 设置图片
     *
     * @param position  AsyncImageView控件
     * @param imageInfo imageInfo
     */
    public static void setImage(AsyncImageView position, ImageInfo2 imageInfo) {
        if (PatchProxy.isSupport(new Object[]{position, imageInfo}, null, patchRedirect, true, 21999, new Class[]{AsyncImageView.class, ImageInfo2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, imageInfo}, null, patchRedirect, true, 21999, new Class[]{AsyncImageView.class, ImageInfo2.class}, Void.TYPE);
        } else {
            setImageWithListener(position, imageInfo, -1, -1, null, false);
        }
    }

    /**
     * With withHolder true, a 200 by 100 request reaches the view's setImageWithSize with 200 and
     * 100. A zero or negative value in either dimension falls back to a full-size load.
     */
    public static void setImageWithSize(AsyncImageView position, ImageInfo2 imageInfo, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{position, imageInfo, new Integer(width), new Integer(height)}, null, patchRedirect, true, 22000, new Class[]{AsyncImageView.class, ImageInfo2.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, imageInfo, new Integer(width), new Integer(height)}, null, patchRedirect, true, 22000, new Class[]{AsyncImageView.class, ImageInfo2.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            setImageWithListener(position, imageInfo, width, height, null, true);
        }
    }

    /**
     * Does nothing when the view or imageInfo is null, or when the url list is null or empty. This
     * guard is what lets toImage walk the list without a check of its own.
     */
    public static void setImageWithListener(AsyncImageView position, ImageInfo2 imageInfo, int width, int height, ControllerListener listener, boolean withHolder) {
        if (PatchProxy.isSupport(new Object[]{position, imageInfo, new Integer(width), new Integer(height), listener, new Byte(withHolder ? (byte) 1 : 0)}, null, patchRedirect, true, 22003, new Class[]{AsyncImageView.class, ImageInfo2.class, Integer.TYPE, Integer.TYPE, ControllerListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, imageInfo, new Integer(width), new Integer(height), listener, new Byte(withHolder ? (byte) 1 : 0)}, null, patchRedirect, true, 22003, new Class[]{AsyncImageView.class, ImageInfo2.class, Integer.TYPE, Integer.TYPE, ControllerListener.class, Boolean.TYPE}, Void.TYPE);
        } else if (position != null && imageInfo != null && imageInfo.getUrlList() != null && imageInfo.getUrlList().size() != 0) {
            // A resized request is made only when both sizes are positive and withHolder is set;
            // in every other case the image is loaded at full size. setImageWithSize passes true
            // for withHolder, so its positive sizes resize.
            if (width <= 0 || height <= 0 || !withHolder) {
                position.setImage(toImage(imageInfo));
            } else {
                position.setImageWithSize(toImage(imageInfo), width, height);
            }
        }
    }

    /**
     * 提供通用的显示图片api
     */
    public static void setImageUrl(AsyncImageView control, final String url, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{control, url, new Integer(width), new Integer(height)}, null, patchRedirect, true, 22002, new Class[]{AsyncImageView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{control, url, new Integer(width), new Integer(height)}, null, patchRedirect, true, 22002, new Class[]{AsyncImageView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final Image image = createImage(url, width, height);
        control.setImage(image);
    }

    /**
     * Copies imageInfo's uri into url and each url-list entry into its own UrlItem, keeping their
     * order, then copies height and width. Both imageInfo and its url list must be non-null.
     */
    public static Image toImage(final ImageInfo2 imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, patchRedirect, true, 22005, new Class[]{ImageInfo2.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, patchRedirect, true, 22005, new Class[]{ImageInfo2.class}, Image.class);
        } else {
            final Image image = new Image();
            image.url = imageInfo.getUri();
            final List<Image.UrlItem> urlItems = new ArrayList<>();
            for (final String imageUrl : imageInfo.getUrlList()) {
                final Image.UrlItem item = new Image.UrlItem();
                item.url = imageUrl;
                urlItems.add(item);
            }
            image.url_list = urlItems;
            image.height = imageInfo.getHeight();
            image.width = imageInfo.getWidth();
            return image;
        }
    }
}
