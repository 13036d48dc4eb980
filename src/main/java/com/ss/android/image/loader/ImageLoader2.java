/*
 * Loads images one at a time, in request order, on a single background thread. load keys the cache
 * by the md5 of the uri, downloads only when the file is missing, and decodes within the screen's
 * pixel size read at construction. The result is posted to the main thread, where the paused flag
 * is checked at delivery time. pause and stop only set that flag, and resume re-enables delivery
 * without replaying dropped results. destroy also shuts the executor, after which loadImage
 * ignores new requests.
 */
package com.ss.android.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.image.BitmapUtils;
import com.ss.android.newmedia.util.AppUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads full-size images for the image browser: each image (uri + url_list) is downloaded into
 * the cache when missing, decoded to fit the screen, and handed to the listener on the main
 * thread (a null value when it failed). While paused or stopped no result is delivered.
 */
public class ImageLoader2 {

    public interface ImageLoaderListener {
        void onImageResult(String identifier, Object value);
    }

    private final Context context;
    private final BitmapUtils cache;
    private final ImageLoaderListener listener;
    private final int maxWidth;
    private final int maxHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean paused;

    public ImageLoader2(Context context, BitmapUtils cache, ImageLoaderListener listener) {
        // Only the application context is kept for downloads; the screen size is read from the
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.cache = cache;
        this.listener = listener;
        this.maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.maxHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void loadImage(final String uri, final String urlList) {
        // Dropped requests get no callback. The shutdown check keeps execute from throwing after
        // destroy.
        if (uri == null || executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, urlList);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that finishes while paused is discarded rather than queued.
                        if (!paused && listener != null) {
                            listener.onImageResult(uri, bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String uri, String urlList) {
        String key = DigestUtils.md5Hex(uri);
        String path = cache.getImagePath(key);
        try {
            if (!new File(path).isFile()) {
                AppUtil.downloadImage(context, -1, uri, urlList, cache.getImageDir(key), null,
                        cache.getImageName(key), null, null, null);
            }
            // The file is checked again because a failed download may leave no file, and that case
            // yields null.
            return new File(path).isFile()
                    ? com.bytedance.common.utility.BitmapUtils.loadBitmapSized(path, maxWidth, maxHeight) : null;
        } catch (Throwable t) {
            Logger.d("ImageLoader2", "load image failed: " + t);
            return null;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        paused = true;
    }

    public void release() {
        destroy();
    }

    public void destroy() {
        paused = true;
        // shutdownNow interrupts the running load and drops queued ones, so their results are
        // never posted.
        executor.shutdownNow();
    }
}
