/*
 * Loads animated GIFs through the ImageLoader base class and hands each result to a caller's
 * callback instead of showing it in a view. loadImage builds a throwaway ImageView, records the
 * callback under the image's key and starts displayImage. onLoadFailed takes a key, view and file
 * path, decodes the file into a GifDrawable, fires onSuccess or onError and drops the callback.
 * getInstance sets the static context, HTTP helper and BitmapUtils that loadImage and
 * hasCachedImage read.
 */
package com.ss.android.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class GifImageLoader extends ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile GifImageLoader instance;
    /**
     * Set only by the first getInstance call; until then loadImage returns null and hasCachedImage
     * returns false.
     */
    private static Context appContext2;
    private static HttpHelper httpClient2;
    private static BitmapUtils imageConfig;
    /**
     * Callbacks waiting for a result, keyed by image key; a second request with the same key
     * replaces the earlier callback, which then never fires.
     */
    private Map<String, LoadCallback> pendingCallbacks = new LinkedHashMap<>();

    public interface LoadCallback {
        void onError(Exception exception);

        void onSuccess(GifDrawable gifDrawable);
    }

    /**
     * Private, so instances come only from getInstance; the trailing true is passed unchanged to
     * the base constructor.
     */
    private GifImageLoader(Context context, HttpHelper httpClient, int maxHttpConnection, int maxMemoryCacheNum,
                           int maxTaskNumberOfSecond, BitmapUtils imageConfig, int maxHeight, int maxWidth,
                           int maxCacheTimestamp) {
        super(context, httpClient, maxHttpConnection, maxMemoryCacheNum, maxTaskNumberOfSecond, imageConfig,
                maxHeight, maxWidth, maxCacheTimestamp, true);
    }

    public static GifImageLoader getInstance(Context context) {
        // When a patch is installed for this method, the call is routed to it and its result is
        // returned instead of running the code below; the other methods use the same check.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 16848,
                new Class[]{Context.class}, GifImageLoader.class)) {
            return (GifImageLoader) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
                    true, 16848, new Class[]{Context.class}, GifImageLoader.class);
        }
        // Only the first call builds the loader, and later calls ignore their context argument, so
        // the first caller's context stays in a static field.
        synchronized (GifImageLoader.class) {
            if (instance == null) {
                synchronized (GifImageLoader.class) {
                    appContext2 = context;
                    httpClient2 = new HttpHelper();
                    imageConfig = new BitmapUtils(appContext2);
                    // Arguments map by position: the screen width in pixels goes to maxHeight, -1
                    // to maxWidth and 0 to maxCacheTimestamp.
                    instance = new GifImageLoader(appContext2, httpClient2, 4, 8, 2, imageConfig,
                            context.getResources().getDisplayMetrics().widthPixels, -1, 0);
                }
            }
        }
        return instance;
    }

    public ImageView loadImage(ImageInfo imageInfo, LoadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{imageInfo, callback}, this, changeQuickRedirect, false, 16849,
                new Class[]{ImageInfo.class, LoadCallback.class}, ImageView.class)) {
            return (ImageView) PatchProxy.accessDispatch(new Object[]{imageInfo, callback}, this,
                    changeQuickRedirect, false, 16849, new Class[]{ImageInfo.class, LoadCallback.class},
                    ImageView.class);
        }
        ImageView image = null;
        // A null image info, a null callback or a missing context returns null and starts nothing.
        if (!(imageInfo == null || appContext2 == null || callback == null)) {
            image = new ImageView(appContext2);
            String imageKey = imageInfo.mKey;
            // An empty key returns null even though a view was just made, since a result could not
            // be matched to a callback without a key.
            if (StringUtils.isEmpty(imageKey)) {
                return null;
            }
            if (callback != null) {
                this.pendingCallbacks.put(imageKey, callback);
            }
            // The outcome arrives later through onLoadFailed, not through the returned view.
            displayImage(image, imageInfo, true);
        }
        return image;
    }

    @Override
    public void onLoadFailed(String key, ImageView imageView, String path) {
        if (PatchProxy.isSupport(new Object[]{key, imageView, path}, this, changeQuickRedirect, false, 16851,
                new Class[]{String.class, ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, imageView, path}, this, changeQuickRedirect, false,
                    16851, new Class[]{String.class, ImageView.class, String.class}, Void.TYPE);
        } else if (key != null && imageView != null && key.equals(imageView.getTag())) {
            GifDrawable drawable = null;
            if (path != null) {
                try {
                    // A path that is not a decodable GIF throws here, leaving drawable null so the
                    // callback gets onError.
                    drawable = new GifDrawable(path);
                } catch (Throwable th) {
                    // An undecodable file is reported to the callback as an error below.
                }
            }
            LoadCallback callback = this.pendingCallbacks.get(key);
            if (callback != null) {
                if (drawable != null) {
                    callback.onSuccess(drawable);
                } else {
                    callback.onError(new Exception("loadImage exception"));
                }
                // Removing the entry after dispatch makes each registered callback fire at most
                // once.
                this.pendingCallbacks.remove(key);
            }
        }
    }

    @Override
    public boolean supportsGif() {
        return true;
    }

    public boolean hasCachedImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect, false, 16850,
                new Class[]{ImageInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect, false,
                    16850, new Class[]{ImageInfo.class}, Boolean.TYPE)).booleanValue();
        }
        if (imageInfo == null || imageConfig == null) {
            return false;
        }
        String imageKey = imageInfo.mKey;
        // Passes the raw key, which may be null, straight to isCached.
        if (!imageConfig.isCached(imageKey)) {
            return false;
        }
        return true;
    }
}
