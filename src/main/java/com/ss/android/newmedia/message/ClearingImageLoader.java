/*
 * Extends the base image loader so that views of type MessageStats.RecyclableImageView lose their
 * drawable after a failed load, a failed callback with a null URL, or a video load. Each override
 * first asks PatchProxy whether a replacement body exists and, if so, dispatches there and skips
 * the local code. Otherwise it runs the superclass handler and only then clears the drawable, so
 * the clearing overrides whatever the base class set.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

public class ClearingImageLoader extends ImageLoader {
    /**
     * Passed, with each method's arguments and parameter types, to every PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClearingImageLoader(Context context, HttpHelper httpHelper, int connCacheSize, int imageCacheSize, int imageCacheMaxCount, BitmapUtils bitmapUtils, int bytesPerPixel, int imageRequestCount) {
        super(context, httpHelper, connCacheSize, imageCacheSize, imageCacheMaxCount, bitmapUtils, bytesPerPixel, imageRequestCount);
    }

    @Override
    public void onLoadFailed(String url, ImageView view, String fileType) {
        if (PatchProxy.isSupport(new Object[]{url, view, fileType}, this, changeQuickRedirect, false, 19363, new Class[]{String.class, ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, view, fileType}, this, changeQuickRedirect, false, 19363, new Class[]{String.class, ImageView.class, String.class}, Void.TYPE);
        } else {
            super.onLoadFailed(url, view, fileType);
            // Only views of this type are cleared; any other ImageView keeps whatever the
            // superclass left on it.
            if (view instanceof MessageStats.RecyclableImageView) {
                view.setImageDrawable(null);
            }

        }
    }

    @Override
    public void onImageLoaded(String mUrl, ImageView iv, boolean success) {
        if (PatchProxy.isSupport(new Object[]{mUrl, iv, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19362, new Class[]{String.class, ImageView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mUrl, iv, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19362, new Class[]{String.class, ImageView.class, Boolean.TYPE}, Void.TYPE);
        } else {
            super.onImageLoaded(mUrl, iv, success);
            // All three conditions must hold: success=false with mUrl="a.jpg" leaves the view
            // untouched, while success=false with mUrl=null clears it.
            if (!success && mUrl == null && iv instanceof MessageStats.RecyclableImageView) {
                iv.setImageDrawable(null);
            }

        }
    }

    @Override
    public void loadIntoView(ImageView imageView, ImageInfo imageInfo, boolean delay) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo, new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19361, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo, new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19361, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // No extra handling here; the override only adds the patch check before delegating.
            super.loadIntoView(imageView, imageInfo, delay);
        }
    }

    @Override
    public void onVideoLoaded(String key, ImageView iv, String resultKey) {
        if (PatchProxy.isSupport(new Object[]{key, iv, resultKey}, this, changeQuickRedirect, false, 19364, new Class[]{String.class, ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, iv, resultKey}, this, changeQuickRedirect, false, 19364, new Class[]{String.class, ImageView.class, String.class}, Void.TYPE);
        } else {
            super.onVideoLoaded(key, iv, resultKey);
            // Clears the view even after a successful video load, right after the superclass has
            // handled resultKey.
            if (iv instanceof MessageStats.RecyclableImageView) {
                iv.setImageDrawable(null);
            }

        }
    }
}
