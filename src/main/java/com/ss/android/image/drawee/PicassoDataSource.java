/*
 * Fresco data source that loads the image for one Request and starts the load as soon as it is
 * constructed. GIFs, identified by the Request's Image, go through GifImageLoader; everything else
 * goes through Picasso. PicassoLoadCallback or GifLoadCallback reports back through setResult or
 * setFailure, and closing a result cancels whichever load was started. It needs
 * ImageControllerBuilder.appContext to be set.
 */
package com.ss.android.image.drawee;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.facebook.datasource.AbstractDataSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.ss.android.image.Image;
import com.ss.android.image.loader.GifImageLoader;
import com.ss.android.image.model.ImageInfo;

public class PicassoDataSource extends AbstractDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only on the GIF path; cancelLoad passes this handle back to GifImageLoader.
     */
    private ImageView imageView;
    /**
     * Set only on the Picasso path; cancelLoad passes this back to Picasso.
     */
    private com.squareup.picasso.Action<?> requestCreator;

    public PicassoDataSource(Request request, Object callerContext, boolean bitmapCacheOnly) {
        Context context = ImageControllerBuilder.appContext;
        // The instanceof check is also false for null, so before initialize no load starts and
        // nothing is reported.
        if (context instanceof Context) {
            Image image = request.t;
            // GIFs go through the GIF loader, everything else through Picasso
            if (image == null || !image.isGif()) {
                // With bitmapCacheOnly false this always loads; with it true, loading also needs
                // Picasso's d(request) to return true.
                if (!bitmapCacheOnly || Picasso.with(context).d(request)) {
                    // Start time is handed to the callback so that it can log how long the load
                    // took.
                    long currentTimeMillis = System.currentTimeMillis();
                    this.requestCreator = Picasso.with(context).a(request).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(new PicassoLoadCallback(this, currentTimeMillis, request));
                    if (Logger.debug()) {
                        Logger.d("PicassoImage", "imageRequest = " + request.toString() + " start");
                        return;
                    }
                    return;
                }
                this.requestCreator = null;
                // Fails at once with no load started, so requestCreator stays null and cancelLoad
                // has nothing to cancel on this path.
                setFailure(new NullPointerException("Image not found in bitmap-cache."));
                return;
            }
            ImageInfo imageInfo = null;
            // A GIF whose gif_image_info is null passes null to the GIF loader.
            if (image.gif_image_info != null) {
                imageInfo = image.gif_image_info;
            }
            if (!bitmapCacheOnly || GifImageLoader.getInstance(context).hasCachedImage(imageInfo)) {
                this.imageView = GifImageLoader.getInstance(context).loadImage(imageInfo, new GifLoadCallback(this));
                return;
            }
            this.imageView = null;
            setFailure(new NullPointerException("Image not found in bitmap-cache."));
        }
    }

    /**
     * Cancels whichever load may be running and does not use the drawable argument. Errors are
     * printed and caught, so a failure while cancelling does not propagate.
     */
    public void cancelLoad(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 16833, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, 16833, new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        try {
            Context context = ImageControllerBuilder.appContext;
            if (context instanceof Context) {
                if (this.requestCreator != null) {
                    Picasso.with(context).d(this.requestCreator);
                }
                if (this.imageView != null) {
                    GifImageLoader.getInstance(context).cancelLoad(this.imageView);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void closeResult(Object result) {
        // Fresco calls this when a result is closed; here that cancels the underlying load instead
        // of freeing the drawable.
        cancelLoad((Drawable) result);
    }

    // Fresco 0.12.0 keeps these protected; the load callbacks of this source (GifLoadCallback,
    // PicassoLoadCallback) live in other classes and report through them.
    @Override
    public boolean setResult(Object value, boolean isLast) {
        return super.setResult(value, isLast);
    }

    @Override
    public boolean setFailure(Throwable throwable) {
        return super.setFailure(throwable);
    }
}
