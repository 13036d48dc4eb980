/*
 * Loads images into ImageViews through a memory cache, an optional secondary cache, files on disk
 * and network downloads, then applies the result to the views. loadIntoView or displayImage tags
 * each view with the image key, records it in pendingViews and queues the request in the
 * WeakCallbackHandler. LoaderCallbackAdapter then calls loadImage to find or download the file and
 * decode a bitmap, and calls dispatchResult to set that bitmap on every queued view whose tag
 * still equals the key and to cache it. Download progress arrives as message 100 through
 * DownloadProgressListener and handleMsg, which drives the level of a PlaceholderDrawable. The
 * active flag, cleared by destroy, gates display, dispatch and progress handling.
 */
package com.ss.android.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.ProgressCallback;
import com.ss.android.common.cache.BitmapCache;
import com.ss.android.common.cache.SecondaryCache;
import com.ss.android.common.cache.WeakCallbackHandler;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.ImagePathProvider;
import com.ss.android.image.ImageServiceProxy;
import com.ss.android.image.model.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Set;
import java.util.WeakHashMap;

/**
 *
 * ImageLoader loads images asynchronously into ImageViews.
 *
 */
public class ImageLoader implements WeakHandler.IHandler {

    /**
     * Consulted by the PatchProxy.isSupport check at the top of each guarded method; when that
     * check passes, accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared 1x1 bitmap.
     */
    static final Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

    /**
     * Same value for every pendingViews entry; only the map's keys are ever read, so the value
     * just marks presence.
     */
    final Object lock = new Object();
    /**
     * Recycled placeholder drawables.
     */
    final LinkedList<PlaceholderDrawable> recycledDrawables = new LinkedList<PlaceholderDrawable>();

    /**
     * Hold weak reference to pending imageviews.
     */
    final WeakHashMap<ImageView, Object> pendingViews = new WeakHashMap<ImageView, Object>();

    /**
     * Optional secondary cache for bitmaps.
     */
    SecondaryCache<String, Bitmap> secondaryCache = null;
    /**
     * Callback to handle downloading in progress.
     */
    ProgressCallback<String> downloadCallback;
    /**
     * Memory cache for bitmaps.
     */
    BitmapCache<String, Bitmap> memoryCache;
    /**
     * Loads images on demand.
     */
    WeakCallbackHandler<String, ImageInfo, Boolean, ImageView, LoadResult> loader;
    /**
     * Callback to dispatch the image on loading complete.
     */
    WeakCallbackHandler.Callback<String, ImageInfo, Boolean, ImageView, LoadResult> loadCallback;

    /**
     * Built on the main looper with this loader as its IHandler, so progress posted by
     * DownloadProgressListener comes back to handleMsg through it.
     */
    final WeakHandler handler;
    protected final int maxWidth;
    final int maxHeight;
    final Resources resources;
    final HttpHelper httpClient;
    final Context appContext;
    final ImagePathProvider pathProvider;
    /**
     * When positive, a PlaceholderDrawable wrapping this resource is shown while loading,
     * placeholders are pooled in recycledDrawables, and download progress is reported; zero or
     * less turns all three off.
     */
    final int placeholderResId;
    /**
     * Selects the decodeBitmap branch: true fits to maxWidth and crops by maxHeight if positive,
     * false fits to maxHeight and crops by maxWidth if positive; the constructor requires the
     * chosen bound to be positive.
     */
    final boolean fitWidth;

    /**
     * Read by loadImage only when the request is not immediate and the network is neither Wi-Fi
     * nor 4G; ALWAYS still allows the download in that case.
     */
    LoadImagePolicy loadPolicy;

    /**
     * displayImage, loadIntoView, dispatchResult and handleMsg all return early while this is
     * false; resume sets it back to true.
     */
    boolean active; // Cleared on destroy.
    boolean resumed; // Cleared on pause.

    /**
     * Delegates with placeholderResId 0, so no placeholder or progress, and fitWidth true, so
     * maxWidth must be positive.
     */
    public ImageLoader(Context context, HttpHelper httpClient,
            int bitmapMemCache, int loaderCapacity, int loaderSize, ImagePathProvider pathProvider,
            int maxWidth, int maxHeight) {
        this(context, httpClient, bitmapMemCache, loaderCapacity, loaderSize, pathProvider,
                maxWidth, maxHeight, 0, true);
    }

    /**
     * Delegates with fitWidth true, so maxWidth must be positive.
     */
    public ImageLoader(Context context, HttpHelper httpClient,
            int bitmapMemCache, int loaderCapacity, int loaderSize, ImagePathProvider pathProvider,
            int maxWidth, int maxHeight, int placeholderResId) {
        this(context, httpClient, bitmapMemCache, loaderCapacity, loaderSize, pathProvider,
                maxWidth, maxHeight, placeholderResId, true);
    }

    public ImageLoader(
            Context context,
            HttpHelper httpClient,
            int bitmapMemCache,
            int loaderCapacity,
            int loaderSize,
            ImagePathProvider pathProvider,
            int maxWidth,
            int maxHeight,
            int placeholderResId,
            boolean fitWidth) {
        // Only the application context is kept, so the loader does not hold on to the context
        // passed in.
        this.appContext = context.getApplicationContext();
        this.resources = this.appContext.getResources();
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.httpClient = httpClient;
        this.pathProvider = pathProvider;
        this.loadPolicy = LoadImagePolicy.ALWAYS;
        this.placeholderResId = placeholderResId;
        this.fitWidth = fitWidth;
        // Validation runs after the fields are set but before any cache or worker exists; e.g.
        // fitWidth true with maxWidth 0 throws, while maxHeight 0 is then allowed and means no
        // height limit in decodeBitmap.
        if (fitWidth) {
            if (this.maxWidth <= 0) {
                throw new IllegalArgumentException("fitWidth but maxWidth is not positive");
            }
        } else {
            if (this.maxHeight <= 0) {
                throw new IllegalArgumentException("fitHeight but maxHeight is not positive");
            }
        }

        // Both adapters receive this before construction finishes; their constructors only store
        // the reference.
        this.downloadCallback = new DownloadProgressListener(this);
        this.memoryCache = new BitmapCache<String, Bitmap>(bitmapMemCache);
        this.loadCallback = new LoaderCallbackAdapter(this);
        // loaderCapacity and loaderSize are passed to WeakCallbackHandler unchanged; loadCallback
        // is how its work reaches loadImage and dispatchResult.
        this.loader = new WeakCallbackHandler<String, ImageInfo, Boolean, ImageView, LoadResult>(
                loaderCapacity, loaderSize, loadCallback);
        this.active = true;
        this.resumed = true;
    }

    /**
     * Hashes url with HashUtils.md5String and looks the hash up in the memory cache, then the
     * secondary cache; returns null when hashing yields null or neither cache has it. loadIntoView
     * and dispatchResult store entries under info.mKey as given, so a hit here needs that key to
     * equal the hash of url.
     */
    public Bitmap getCachedBitmap(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 16852, new Class[]{String.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 16852, new Class[]{String.class}, Bitmap.class);
        }
        String key = HashUtils.md5String(url);
        if (key == null) {
            return null;
        }

        // Load from memory cache.
        Bitmap bitmap = memoryCache.get(key);
        if ((bitmap == null) && (secondaryCache != null)) {
            // Try the secondary cache.
            bitmap = secondaryCache.get(key);
        }
        return bitmap;
    }

    /**
     * Decodes imagePath within the bounds and crops the result to the bounds' aspect ratio when it
     * is too tall (fitWidth) or too wide (fit height). Returns null when the load yields null; a
     * caught Exception leaves bitmap as it was at that moment, either null or uncropped.
     */
    public Bitmap decodeBitmap(final boolean fitWidth, final int maxWidth, final int maxHeight,
            final String imagePath, final boolean needAlpha) {
        if (PatchProxy
                .isSupport(
                        new Object[]{Byte.valueOf(fitWidth ? (byte) 1 : (byte) 0), Integer.valueOf(maxWidth),
                                Integer.valueOf(maxHeight), imagePath, Byte.valueOf(needAlpha ? (byte) 1 : (byte) 0)},
                        this, patchRedirect, false, 16863,
                        new Class[]{boolean.class, int.class, int.class, String.class, boolean.class},
                        Bitmap.class
                )
        ) {
            return (Bitmap) PatchProxy.accessDispatch(
                    new Object[]{Byte.valueOf(fitWidth ? (byte) 1 : (byte) 0), Integer.valueOf(maxWidth),
                            Integer.valueOf(maxHeight), imagePath, Byte.valueOf(needAlpha ? (byte) 1 : (byte) 0)},
                    this, patchRedirect, false, 16863,
                    new Class[]{boolean.class, int.class, int.class, String.class, boolean.class},
                    Bitmap.class
            );
        }
        Bitmap bitmap = null;
        try {
            if (fitWidth) {
                if (maxHeight <= 0) { // 不限制高度的fitWidth
                    bitmap = BitmapUtils.loadCompressedBitmap(maxWidth, imagePath, needAlpha);
                } else { // 限制高度的fitWidth
                    bitmap = BitmapUtils.loadBitmapArgb(imagePath, maxWidth, needAlpha);
                    if (bitmap == null) {
                        return null;
                    }
                    int bmpWidth = bitmap.getWidth();
                    int bmpHeight = bitmap.getHeight();
                    // Compares the height the bitmap would have when scaled to maxWidth with
                    // maxHeight; e.g. maxWidth 400, maxHeight 300 and a 200x500 bitmap gives
                    // 500*400/200 = 1000 > 300, so it is cropped.
                    if ((int) (bmpHeight * (maxWidth * 1.0f) / bmpWidth) > maxHeight) {
                        // Crops from the top, keeping full width and the bounds' ratio; continuing
                        // the example, the new height is 200*300/400 = 150.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth,
                                (int) (bmpWidth * 1.0f * maxHeight / maxWidth));
                    }
                }
            } else {
                // ARGB_8888 is requested only when alpha is needed; otherwise null leaves the
                // config choice to BitmapUtils.
                bitmap = BitmapUtils.loadBitmapConfig(imagePath, 1000, maxHeight,
                        needAlpha ? Bitmap.Config.ARGB_8888 : null);
                if ((maxWidth > 0) && (bitmap != null)) {
                    int bmpWidth = bitmap.getWidth();
                    int bmpHeight = bitmap.getHeight();
                    // Compares the width the bitmap would have when scaled to maxHeight with
                    // maxWidth; e.g. maxWidth 300, maxHeight 200 and an 800x400 bitmap gives
                    // 200*800/400 = 400 > 300.
                    if ((int) (maxHeight * 1.0f * bmpWidth / bmpHeight) > maxWidth) {
                        // Continuing the example, cropWidth = 400*300/200 = 600, so the crop
                        // starts at x = (800-600)/2 = 100 and keeps the centre.
                        int cropWidth = ((int) (bmpHeight * 1.0f * maxWidth / maxHeight));
                        bitmap = Bitmap
                                .createBitmap(bitmap, (bmpWidth - cropWidth) / 2, 0, cropWidth,
                                        bmpHeight);
                    }
                }
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Called through LoaderCallbackAdapter.load. Finds the image file on the final path or the
     * temp path, downloads it when allowed, and decodes it into a LoadResult. Returns null when no
     * file exists or can be downloaded; any Throwable is logged and also yields null.
     */
    LoadResult loadImage(final String key, final ImageInfo info, final boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{key, info, Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16861, new Class[]{String.class, ImageInfo.class, Boolean.TYPE}, LoadResult.class)) {
            return (LoadResult) PatchProxy.accessDispatch(new Object[]{key, info, Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16861, new Class[]{String.class, ImageInfo.class, Boolean.TYPE}, LoadResult.class);
        }
        LoadResult result = null;
        try {
            String imagePath = pathProvider.getImagePath(key);
            String tempPath = pathProvider.getTempImagePath(key);
            File imageFile = new File(imagePath);
            File tempFile = new File(tempPath);

            // Check if image file exists.
            boolean filefound = imageFile.isFile() || tempFile.isFile();

            // Check if image needs downloading.
            NetworkUtils.NetworkType net = NetworkUtils2.getNetworkType(appContext);
            // Download needs no file, some network, and one of: immediate, Wi-Fi, 4G, or policy
            // ALWAYS; e.g. a non-immediate request on another mobile network with a policy other
            // than ALWAYS returns null without downloading.
            boolean download = !filefound &&
                    (immediate || net == NetworkUtils.NetworkType.WIFI || net == NetworkUtils.NetworkType.MOBILE_4G ||
                            (loadPolicy == LoadImagePolicy.ALWAYS)) && (net != NetworkUtils.NetworkType.NONE);

            if (!filefound && download) {
                String downladPath = pathProvider.getImageDir(key);
                String tempDownlaodPath = pathProvider.getTempImageDir(key);
                String padding = pathProvider.getImageName(key);
                // Download image.
                ProgressCallback<String> dl = (placeholderResId > 0) ? downloadCallback : null;
                // The request's result replaces filefound, so a failed download makes the method
                // return null just below.
                filefound = ImageServiceProxy.getInstance()
                        .sendRequestWithExtra(this.appContext, -1, info.mUri, info.mUrlList,
                                downladPath, tempDownlaodPath, padding, dl, key, httpClient);
            }

            if (!filefound) {
                return null;
            }

            // Re-checked after a possible download, preferring the final path and falling back to
            // the temp path.
            imageFile = new File(imagePath);
            if (!imageFile.isFile()) {
                imagePath = tempPath;
                imageFile = new File(imagePath);
            }
            if (!imageFile.isFile()) {
                return null;
            }
            // supportsGif and supportsVideo both return false here, so these branches run only in
            // subclasses that override them; the file path is then returned instead of a decoded
            // bitmap.
            if (supportsGif() && info.mIsGif) {
                return new LoadResult(imagePath);
            }
            if (supportsVideo() && info.mIsVideo) {
                return new LoadResult(imagePath);
            }

            // Decode to bitmap.
            int width = maxWidth;
            int height = maxHeight;
            // A fixed display size from info replaces maxWidth and maxHeight as the decode bounds.
            if (info != null && info.isFixedDisplaySize() == true) {
                width = info.mWidth;
                height = info.mHeight;
            }
            // If decodeBitmap returns null, the compress call below throws and the catch returns
            // null.
            Bitmap bitmap = decodeBitmap(fitWidth, width, height, imagePath, info.mNeedAlpha);
            // Create byte array.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes as PNG when alpha is needed, otherwise JPEG at quality 80, and then
            // decodes again from those bytes.
            bitmap.compress(
                    info.mNeedAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    80,
                    baos
            );
            // The first bitmap is recycled once its bytes are copied, leaving only the one decoded
            // from the byte array.
            bitmap.recycle();
            byte[] bytes = baos.toByteArray();
            baos.close();
            // Create bitmap.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so images without alpha take
            // half the memory.
            opts.inPreferredConfig = info.mNeedAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            result = new LoadResult(bitmap);
        } catch (Throwable e) {
            Logger.log("ImageLoader", "loadImage exception " + e);
        }
        return result;
    }

    /**
     * Check if video is supported.
     */
    public boolean supportsVideo() {
        // With false here, loadImage never returns a video path and dispatchResult never calls
        // onVideoLoaded unless a subclass overrides this.
        return false;

    }

    /**
     * Cancels any loading when imageview is being recycled.
     *
     * @param imageView
     */
    public void cancelLoad(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, patchRedirect, false, 16854, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, patchRedirect, false, 16854, new Class[]{ImageView.class},
                    Void.TYPE);
            return;
        }
        if (imageView != null) {
            Object tag = imageView.getTag();
            // Only a String tag is taken as the key; any other tag means nothing is passed to the
            // handler.
            String url = (tag instanceof String) ? (String) tag : null;
            String key = url;
            if (key != null) {
                loader.store(key, imageView);
            }
        }
    }

    /**
     * Loads image into view asynchronously.
     *
     * @param imageView image view.
     * @param imageInfo image info.
     * @param persist   whether to store the key as the view's tag.
     */
    public void displayImage(ImageView imageView, ImageInfo imageInfo, boolean persist) {

        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo, Byte.valueOf(persist ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16855, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo, Byte.valueOf(persist ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16855, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE},
                    Void.TYPE);
            return;
        }
        // Unlike loadIntoView, this skips the cache lookup, the placeholder and the background
        // levels, and always queues the request with immediate true.
        if (!active || imageView == null) {
            return;
        }

        recycleView(imageView);

        String url = null;
        if (imageInfo != null) {
            url = imageInfo.mKey;
        }
        // A null info or a null mKey is reported to onLoadFailed with a null key, and nothing is
        // queued.
        if (url == null) {
            onLoadFailed(url, imageView, null);
            return;
        }

        // Without persist the tag is left unchanged, and dispatchResult only fills views whose tag
        // equals the key, so the result is applied only if the caller set that tag.
        if (persist) {
            imageView.setTag(url);
        }
        // pendingViews has weak keys, so a view that is garbage-collected drops out; handleMsg
        // walks these keys to report progress.
        pendingViews.put(imageView, lock);
        loader.storeEntry(url, imageInfo, true, imageView);
    }

    /**
     * Empty here; called by displayImage for a missing key and by dispatchResult for each matching
     * view when the result is a gif.
     */
    public void onLoadFailed(final String key, final ImageView view, String path) {

    }

    /**
     * Empty here; called by dispatchResult for each matching view when the result is a video.
     */
    public void onVideoLoaded(final String key, final ImageView view, final String path) {

    }

    /**
     * Empty here; handleMsg calls it for every pending view with the clamped 0 to 99 progress,
     * whether or not the view's tag matches the url.
     */
    public void onProgressChanged(final ImageView view, final String url,
            final int percentProgress) {

    }

    /**
     * Loads image into view asynchronously.
     *
     * @param imageView image view.
     * @param key       image key.
     * @param url       image url.
     */
    public void displayUrl(final ImageView imageView, final String key, final String url) {
        if (PatchProxy.isSupport(new Object[]{imageView, key, url}, this, patchRedirect, false, 16857, new Class[]{ImageView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, key, url}, this, patchRedirect, false, 16857, new Class[]{ImageView.class, String.class, String.class},
                    Void.TYPE);
            return;
        }
        // Passes immediate false, so on slower networks the download can be held back by
        // loadPolicy.
        loadIntoView(imageView, new ImageInfo(key, url), false);
    }

    public void setLoadPolicy(LoadImagePolicy policy) {
        // A null policy resets to the default ALWAYS.
        loadPolicy = (policy == null) ? LoadImagePolicy.ALWAYS : policy;
    }

    /**
     * Empty here; called after each view is updated, with success true only when a bitmap was set,
     * and by loadIntoView with false for a null key.
     */
    public void onImageLoaded(String url, final ImageView imageView, boolean success) {
    }

    /**
     * Called through LoaderCallbackAdapter.save with the views queued for key. Applies the result
     * to each view whose tag still equals key, skipping views already reassigned to another image,
     * then caches the bitmap.
     */
    void dispatchResult(final String key, final ImageInfo info,
            final Collection<ImageView> imageViews, final LoadResult result) {
        if (PatchProxy.isSupport(new Object[]{key, info, imageViews, result}, this, patchRedirect, false, 16864, new Class[]{String.class, ImageInfo.class, Collection.class, LoadResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, info, imageViews, result}, this, patchRedirect, false, 16864,
                    new Class[]{String.class, ImageInfo.class, Collection.class, LoadResult.class},
                    Void.TYPE);
            return;
        }
        // After destroy nothing is applied or cached.
        if (!active || (key == null) || (imageViews == null)) {
            return;
        }

        Bitmap bitmap = null;
        String url = null;
        if (result != null) {
            bitmap = result.bitmap;
            url = result.path;
        }

        // info is read here, so it must be non-null whenever key and imageViews are.
        boolean loadgif = supportsGif() && info.mIsGif;
        boolean loadvideo = supportsVideo() && info.mIsVideo;
        boolean loaded = false;

        for (ImageView imageView : imageViews) {
            if (key.equals(imageView.getTag())) {
                if (loadgif) {
                    onLoadFailed(key, imageView, url);
                    continue;
                }
                if (loadvideo) {
                    onVideoLoaded(key, imageView, url);
                    continue;
                }

                // The background is read before recycleView so its level can be set afterwards;
                // recycleView also returns any placeholder to the pool.
                Drawable background = imageView.getBackground();
                recycleView(imageView);

                // Load if bitmap is not empty.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (background != null) {
                        // Background levels used across this class: 0 while loading, 1 when there
                        // is no image, 2 when a bitmap is shown.
                        background.setLevel(2);
                    }
                } else {
                    // No bitmap: clear the image.
                    imageView.setImageDrawable(null);
                    if (background != null) {
                        background.setLevel(1);
                    }
                }

                onImageLoaded(key, imageView, (bitmap == null) ? false : true);
                pendingViews.remove(imageView);
                loaded = true;
            }
        }

        // Caching needs a non-gif result, at least one view that took it and a non-null bitmap;
        // e.g. if every queued view was reassigned, the bitmap is not cached.
        if (!loadgif) {
            // Put into memory cache and secondary cache.
            if (loaded && (bitmap != null)) {
                memoryCache.put(key, bitmap);
                if (secondaryCache != null) {
                    secondaryCache.put(key, bitmap);
                }
            }
        }
    }

    /**
     * Check if gif is supported.
     */
    public boolean supportsGif() {
        return false;
    }

    /**
     * Removes the view from pendingViews and, when placeholders are enabled, moves its
     * PlaceholderDrawable into recycledDrawables and clears it from the view before it can be
     * reused for another view.
     */
    public void recycleView(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 16859, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 16859, new Class[]{ImageView.class},
                    Void.TYPE);
            return;
        }
        if (view != null) {
            pendingViews.remove(view);
            if (placeholderResId > 0) {
                Drawable drawable = view.getDrawable();
                if (drawable instanceof PlaceholderDrawable) {
                    PlaceholderDrawable placeholder = (PlaceholderDrawable) drawable;
                    recycledDrawables.add(placeholder);
                    view.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Load image into view.
     */
    public void loadIntoView(ImageView imageView, ImageInfo info, boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{imageView, info, Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16858, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, info, Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16858, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE},
                    Void.TYPE);
            return;
        }
        if (!active || imageView == null) {
            return;
        }

        // Recycle old image if there is.

        recycleView(imageView);

        String key = null;
        if (info != null) {
            key = info.mKey;
        }

        // Store key as view's tag.
        imageView.setTag(key);

        // Get background drawable for future use.
        Drawable background = imageView.getBackground();
        // A null key ends at once with level 1 on the background and a failed onImageLoaded;
        // nothing is queued.
        if (key == null) {
            if (background != null) {
                background.setLevel(1);
            }
            onImageLoaded(key, imageView, false);
            return;
        }
        // Find image bitmap from memory cache.
        Bitmap bitmap = memoryCache.get(key);
        if ((bitmap == null) && (secondaryCache != null)) {
            // Try the secondary cache.
            bitmap = secondaryCache.get(key);
        }

        // A cache hit is shown synchronously and no request is queued.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (background != null) {
                background.setLevel(2);
            }
            onImageLoaded(key, imageView, true);
        } else {
            if (background != null) {
                background.setLevel(0);
            }

            // Display placeholder image.
            if (placeholderResId > 0) {
                // Find a recycled drawable first.
                PlaceholderDrawable placeholder = recycledDrawables.isEmpty() ? null
                        : recycledDrawables.removeLast();
                // The pool is used last-in first-out; a new wrapper around the resource is built
                // only when the pool is empty.
                if (placeholder == null) {
                    Drawable drawable = resources.getDrawable(placeholderResId);
                    placeholder = new PlaceholderDrawable(drawable);
                }
                imageView.setImageDrawable(placeholder);
                // Level 0 keeps PlaceholderDrawable.draw from drawing the inner drawable until
                // progress raises the level.
                placeholder.setLevel(0);
            }

            // Load image into view when it is found.
            pendingViews.put(imageView, lock);
            // immediate is passed through and later decides, in loadImage, whether a download may
            // ignore the network type and policy.
            loader.storeEntry(key, info, immediate, imageView);
        }
    }

    /**
     * 恢复图片加载
     */
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16865, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16865, new Class[0],
                    Void.TYPE);
            return;
        }
        // Also sets active, so calling resume after destroy re-enables display and dispatch.
        this.active = true;
        this.resumed = true;
        loader.close();
    }

    /**
     * 暂停图片加载
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16866, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16866, new Class[0],
                    Void.TYPE);
            return;
        }
        this.resumed = false;
        loader.flush();
        memoryCache.trim(8);
    }

    /**
     * 关闭图片加载
     */
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16867, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16867, new Class[0],
                    Void.TYPE);
            return;
        }
        // active is cleared first, so any result or progress message that arrives afterwards
        // returns early.
        this.active = false;
        this.pendingViews.clear();
        this.loader.clear();
        this.memoryCache.clear();
        // httpClient may be null, in which case there is nothing to release.
        if (this.httpClient != null) {
            this.httpClient.release();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 16860, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 16860, new Class[]{Message.class},
                    Void.TYPE);
            return;
        }
        // Only message 100, as posted by DownloadProgressListener, is handled, and only while
        // active.
        if (active && msg.what == 100) {
            String url = (msg.obj instanceof String) ? (String) msg.obj : null;
            if (StringUtils.isEmpty(url)) {
                return;
            }
            int progress = msg.arg1;
            // Progress is clamped to 0 to 99; e.g. 120 becomes 99 and -5 becomes 0.
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 99) {
                progress = 99;
            }
            // Maps progress to a drawable level of 0 to 9900; e.g. 45 percent gives level 4500.
            int level = progress * 100;
            Set<ImageView> imageViews = pendingViews.keySet();
            for (ImageView iv : imageViews) {
                if (iv != null) {
                    this.onProgressChanged(iv, url, progress);
                    // Only a view whose tag equals the progress tag gets its placeholder level
                    // changed.
                    if (url.equals(iv.getTag())) {
                        Drawable drawable = iv.getDrawable();
                        if (drawable instanceof PlaceholderDrawable) {
                            drawable.setLevel(level);
                        }
                    }
                }
            }
        }
    }

    /**
     * Placeholder drawable for indicating loading progress.
     */
    private static class PlaceholderDrawable extends Drawable {

        public static ChangeQuickRedirect patchRedirect;

        final Drawable drawable;

        /**
         * Wraps the placeholder resource, passing level and bounds on to it; draw, size and level
         * all handle a null inner drawable.
         */
        public PlaceholderDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(final Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 16876, new Class[]{Canvas.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 16876, new Class[]{Canvas.class}, Void.TYPE);
            } else if (drawable != null) {
                // A level of 0 means no progress yet, so nothing is drawn until the first progress
                // message arrives.
                if (drawable.getLevel() > 0) {
                    drawable.draw(canvas);
                }
            }
        }

        @Override
        public int getIntrinsicHeight() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16873, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16873, new Class[0], Integer.TYPE)).intValue();
            }
            // Reports the inner drawable's size, or 0 when there is none.
            return drawable == null ? 0 : drawable.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16872, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16872, new Class[0], Integer.TYPE)).intValue();
            }
            return drawable == null ? 0 : drawable.getIntrinsicWidth();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            if (PatchProxy.isSupport(new Object[]{bounds}, this, patchRedirect, false, 16875, new Class[]{Rect.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bounds}, this, patchRedirect, false, 16875, new Class[]{Rect.class}, Void.TYPE);
            } else if (drawable != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int width = bounds.width();
                int height = bounds.height();
                // Centres the inner drawable at its intrinsic size instead of stretching it; e.g.
                // bounds (0,0,200,100) with a 40x20 drawable give (80,40,120,60). If any size is
                // zero or less, the inner bounds stay as they were.
                if ((width > 0) && (height > 0) && (intrinsicWidth > 0) && (intrinsicHeight > 0)) {
                    int l = bounds.left + (width - intrinsicWidth) / 2;
                    int t = bounds.top + (height - intrinsicHeight) / 2;
                    int r = l + intrinsicWidth;
                    int b = t + intrinsicHeight;
                    drawable.setBounds(l, t, r, b);
                }
            }
        }

        @Override
        public boolean onLevelChange(final int level) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(level)}, this, patchRedirect, false, 16874, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(level)}, this, patchRedirect, false, 16874, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // Returning true tells Drawable that the level change alters appearance, and
            // invalidateSelf asks the host to redraw.
            if (drawable != null) {
                drawable.setLevel(level);
                invalidateSelf();
                return true;
            }
            return false;
        }

        /**
         * Alpha and color filters are ignored and not passed to the inner drawable.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

    }

    /**
     * Loading result.
     */
    static class LoadResult {

        /**
         * hasBitmap says which constructor was used: the bitmap one for decoded images, or the
         * path one for gif or video files handled by path, with the other field left null.
         */
        public final boolean hasBitmap;
        public final Bitmap bitmap;
        public final String path;

        public LoadResult(final Bitmap bitmap) {
            this.hasBitmap = true;
            this.bitmap = bitmap;
            this.path = null;
        }

        public LoadResult(final String path) {
            this.hasBitmap = false;
            this.bitmap = null;
            this.path = path;
        }

    }

}
