/*
 * Static facade over a Picasso singleton for loading, prefetching, cache queries and invalidation
 * of images. init must run first. It stores the context in sContext, picks an external or internal
 * cache directory, sizes a disk cache from that volume, installs the built Picasso as the
 * singleton and sets sInitialized. Most helpers then reuse sContext. displayImages walks an
 * Image's url list through FallbackLoader, moving to the next url when a load reports no drawable,
 * and createRequests turns the same list into Picasso Request objects.
 */
package com.ss.android.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.Target;
import com.ss.android.image.drawee.ImageControllerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * Set only by init. Every method that calls Picasso.with(sContext) depends on init having run
     * first.
     */
    static Context sContext;
    /**
     * Set to true at the end of init. It makes repeated init calls return early and guards
     * isDiskCached and invalidate.
     */
    public static boolean sInitialized = false;

    /**
     * Sizes the disk cache as 2% of the volume's total bytes, clamped between 10 MiB and 100 MiB.
     * A 2 GiB volume gives 2147483648 / 50 = 42949672 bytes, which is kept. A 64 GiB volume gives
     * 1374389534, which is capped at 104857600. A 256 MiB volume gives 5368709, which is raised to
     * 10485760.
     */
    static long calculateCacheSize(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, sPatchRedirect, true, 16770, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{file}, null, sPatchRedirect, true, 16770, new Class[]{File.class}, Long.TYPE)).longValue();
        }

        long reasonableDiskCacheSize = 10485760L;
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat; the catch then
            // keeps the 10 MiB default.
            StatFs statFs = new StatFs(file.getAbsolutePath());
            long blockCount = statFs.getBlockCount();
            // Multiplying the int block size by the long blockCount widens the product to long
            // before the division, so large volumes do not overflow.
            reasonableDiskCacheSize = statFs.getBlockSize() * blockCount / 50L;
        } catch (IllegalArgumentException e) {
        }
        return Math.max(Math.min(reasonableDiskCacheSize, 104857600L), 10485760L);
    }

    public static void pauseTasks() {
        if (PatchProxy.isSupport(new Object[0], null, sPatchRedirect, true, 16767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, sPatchRedirect, true, 16767, new Class[0], Void.TYPE);
        } else {
            // Uses the context stored by init, not a context supplied by the caller.
            Picasso.with(sContext).a(1);
        }
    }

    public static void loadImage(Context context, Uri uri, Target target) {
        if (PatchProxy.isSupport(new Object[]{context, uri, target}, null, sPatchRedirect, true, 16760, new Class[]{Context.class, Uri.class, Target.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, target}, null, sPatchRedirect, true, 16760, new Class[]{Context.class, Uri.class, Target.class}, Void.TYPE);
            return;
        }

        // Unlike displayImage, this takes its context from the caller rather than from sContext.
        Picasso.with(context).load(uri).into(target);
    }

    public static void init(Context context, boolean annonymousCaller) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(annonymousCaller ? (byte) 1 : (byte) 0)}, null, sPatchRedirect, true, 16769, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(annonymousCaller ? (byte) 1 : (byte) 0)}, null, sPatchRedirect, true, 16769, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (sInitialized) {
            Logger.debug("FrescoUtils", "Fresco already init");
        } else {
            try {
                sContext = context;

                ImageControllerBuilder.initialize(context, null);
                Picasso.Builder builder = new Picasso.Builder(context);

                String cacheDirPath;
                // External storage is used only when it is mounted and getExternalCacheDir returns
                // non-null. The path is then built by hand under the package's Android/data
                // folder; otherwise the internal cache directory is used.
                if ("mounted".equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null) {
                    cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/";
                } else {
                    cacheDirPath = context.getCacheDir().getAbsolutePath();
                }
                Logger.debug("FrescoUtils", "Using cache dir: " + cacheDirPath);
                // The cache lives in a picasso-cache subfolder, which is created along with any
                // missing parents.
                File dir = new File(cacheDirPath, "picasso-cache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                builder.downloader(new com.squareup.picasso.DiskCacheDownloader(dir, calculateCacheSize(dir)));
                // Installs the built instance as the one that later Picasso.with calls return.
                Picasso.setSingletonInstance(builder.build());

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Placed after the try, so it becomes true even when setup threw, and later init calls
            // return early.
            sInitialized = true;
        }
    }

    public static void prefetch(Uri uri, Context context) {
        if (PatchProxy.isSupport(new Object[]{uri, context}, null, sPatchRedirect, true, 16758, new Class[]{Uri.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, context}, null, sPatchRedirect, true, 16758, new Class[]{Uri.class, Context.class}, Void.TYPE);
        } else {
            fetch(uri, context, null);
        }
    }

    public static void fetch(Uri uri, Context context, Object tag) {
        if (PatchProxy.isSupport(new Object[]{uri, context, tag}, null, sPatchRedirect, true, 16759, new Class[]{Uri.class, Context.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, context, tag}, null, sPatchRedirect, true, 16759, new Class[]{Uri.class, Context.class, Object.class}, Void.TYPE);
            return;
        }

        // Fetches without an ImageView or Target, so the image only warms Picasso's caches and
        // nothing is displayed.
        Picasso.with(context).load(uri).fetch();
    }

    @Deprecated
    @TargetApi(11)
    public static void displayImage(ImageView view, Uri uri, int placeholder, boolean fadeIn, @Nullable LoadCallback callback) {
        // Wraps the optional callback so a successful load reaches onDrawableLoaded. Picasso shows
        // the placeholder resource while the load runs.
        Target callbackTarget = new CallbackTarget(callback);
        Picasso.with(sContext).load(uri).placeholder(placeholder).into(view, callbackTarget);
    }

    @Deprecated
    public static void displayImages(ImageView image, Image imgSrc, int placeholder, boolean fadeIn, @Nullable LoadCallback callback) {
        // Starts at index 0 of the Image's url list; any retries happen inside FallbackLoader as
        // each load completes.
        FallbackLoader fallbackLoader = new FallbackLoader(image, imgSrc, placeholder, fadeIn, callback);
        fallbackLoader.loadCurrentUrl();
    }

    /**
     * Loads an Image into an ImageView one url at a time. Each completed load comes back through
     * onDrawableLoaded, which either forwards a drawable to the outer callback or moves on to the
     * next url.
     */
    static class FallbackLoader implements LoadCallback {
        public static ChangeQuickRedirect sPatchRedirect;
        final LoadCallback callback;
        final boolean fadeIn;
        final Image image;
        final int placeholder;
        final ImageView target;
        /**
         * Position in image.url_list. It starts at 0, only grows, and never passes size - 1.
         */
        int urlIndex;

        FallbackLoader(ImageView target, Image image, int placeholder, boolean fadeIn, LoadCallback callback) {
            this.target = target;
            this.image = image;
            this.placeholder = placeholder;
            this.fadeIn = fadeIn;
            this.callback = callback;
            this.urlIndex = 0;
        }

        @Override
        public void onDrawableLoaded(@Nullable Drawable placeholderDrawable) {
            if (PatchProxy.isSupport(new Object[]{placeholderDrawable}, this, sPatchRedirect, false, 16775, new Class[]{Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{placeholderDrawable}, this, sPatchRedirect, false, 16775, new Class[]{Drawable.class}, Void.TYPE);
            } else if (placeholderDrawable != null && this.callback != null) {
                this.callback.onDrawableLoaded(placeholderDrawable);
            } else if (placeholderDrawable == null) {
                // Try the next url of the list before reporting the failure
                if (this.image.url_list != null && this.urlIndex < this.image.url_list.size() - 1) {
                    // With three urls, failures at index 0 and 1 advance to index 1 and 2. A
                    // failure at index 2 fails the size - 1 test and reports null. Without a url
                    // list, the first failure is final.
                    this.urlIndex++;
                    loadCurrentUrl();
                } else if (this.callback != null) {
                    this.callback.onDrawableLoaded(null);
                }
            }
        }

        public void loadCurrentUrl() {
            if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 16774, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 16774, new Class[0], Void.TYPE);
                return;
            }

            String url;
            if (this.image.url_list == null || this.image.url_list.isEmpty()) {
                url = !TextUtils.isEmpty(this.image.url) ? this.image.url : this.image.local_uri;
            } else {
                url = this.image.url_list.get(this.urlIndex).url;
            }

            // When no url is available, the next url is tried or the failure is reported.
            if (!TextUtils.isEmpty(url)) {
                // Passes itself as the callback, so the result of this load re-enters
                // onDrawableLoaded.
                ImageLoader.displayImage(this.target, Uri.parse(url), this.placeholder, this.fadeIn, this);
            } else {
                // Each empty url recurses through onDrawableLoaded and back into this method, so a
                // run of empty entries is skipped within one call stack.
                onDrawableLoaded(null);
            }
        }
    }

    /**
     * Receives the loaded drawable, or null once FallbackLoader has no url left to try.
     */
    public interface LoadCallback {
        void onDrawableLoaded(@Nullable Drawable drawable);
    }

    public static boolean isInCache(Uri imageUri) {
        if (PatchProxy.isSupport(new Object[]{imageUri}, null, sPatchRedirect, true, 16764, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageUri}, null, sPatchRedirect, true, 16764, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        }

        // A null uri is answered false without touching Picasso.
        if (imageUri == null) {
            return false;
        }

        // Unlike isDiskCached, this method does not check isInitialized.
        Request rc = Picasso.with(sContext).load(imageUri).createRequest(System.nanoTime());
        return Picasso.with(sContext).d(rc);
    }

    public static Request[] createRequests(Image imgSrc) {
        if (PatchProxy.isSupport(new Object[]{imgSrc}, null, sPatchRedirect, true, 16761, new Class[]{Image.class}, Request[].class)) {
            return (Request[]) PatchProxy.accessDispatch(new Object[]{imgSrc}, null, sPatchRedirect, true, 16761, new Class[]{Image.class}, Request[].class);
        }

        // A null Image yields an empty array, never null.
        if (imgSrc == null) {
            return new Request[0];
        }

        // With no url list, a single request is made from url, or from local_uri when url is
        // empty. If both are empty, control falls through to the empty array at the end.
        if (imgSrc.url_list == null || imgSrc.url_list.isEmpty()) {
            String url = TextUtils.isEmpty(imgSrc.url) ? imgSrc.local_uri : imgSrc.url;
            if (!TextUtils.isEmpty(url)) {
                return new Request[]{
                        Picasso.with(sContext).load(Uri.parse(url)).a(imgSrc).createRequest(System.nanoTime())
                };
            }
        } else {
            List<Request> rcList = new ArrayList<>(imgSrc.url_list.size());
            // Entries with an empty url are skipped, so the result can be shorter than the list:
            // three entries with an empty middle one give two requests, kept in list order.
            for (int i = 0; i < imgSrc.url_list.size(); i++) {
                if (!TextUtils.isEmpty(imgSrc.url_list.get(i).url)) {
                    rcList.add(Picasso.with(sContext).load(Uri.parse(imgSrc.url_list.get(i).url)).a(imgSrc).createRequest(System.nanoTime()));
                }
            }
            return rcList.toArray(new Request[0]);
        }

        return new Request[0];
    }

    /**
     * Follows the same selection rules as createRequests, with each request resized to
     * requestWidth by requestHeight.
     */
    public static Request[] createResizedRequests(Image imgSrc, int requestWidth, int requestHeight) {
        if (PatchProxy.isSupport(new Object[]{imgSrc, new Integer(requestWidth), new Integer(requestHeight)}, null, sPatchRedirect, true, 16762, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Request[].class)) {
            return (Request[]) PatchProxy.accessDispatch(new Object[]{imgSrc, new Integer(requestWidth), new Integer(requestHeight)}, null, sPatchRedirect, true, 16762, new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Request[].class);
        }

        if (imgSrc == null) {
            return new Request[0];
        }

        if (imgSrc.url_list == null || imgSrc.url_list.isEmpty()) {
            String url = TextUtils.isEmpty(imgSrc.url) ? imgSrc.local_uri : imgSrc.url;
            if (!TextUtils.isEmpty(url)) {
                return new Request[]{
                        Picasso.with(sContext).load(Uri.parse(url)).resize(requestWidth, requestHeight).a(imgSrc).createRequest(System.nanoTime())
                };
            }
        } else {
            List<Request> rcList = new ArrayList<>(imgSrc.url_list.size());
            for (int i = 0; i < imgSrc.url_list.size(); i++) {
                if (!TextUtils.isEmpty(imgSrc.url_list.get(i).url)) {
                    Uri uri = Uri.parse(imgSrc.url_list.get(i).url);
                    rcList.add(Picasso.with(sContext).load(uri).resize(requestWidth, requestHeight).a(imgSrc).createRequest(System.nanoTime()));
                }
            }
            return rcList.toArray(new Request[0]);
        }

        return new Request[0];
    }

    /**
     * Returns null for a null uri; otherwise the answer comes from the Picasso instance built on
     * sContext.
     */
    public static File getCacheFile(Uri imageUri) {
        if (PatchProxy.isSupport(new Object[]{imageUri}, null, sPatchRedirect, true, 16765, new Class[]{Uri.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{imageUri}, null, sPatchRedirect, true, 16765, new Class[]{Uri.class}, File.class);
        } else if (imageUri != null) {
            return Picasso.with(sContext).c(imageUri);
        } else {
            return null;
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Returns false for a null uri or before init, so it can be called early without touching
     * Picasso.
     */
    public static boolean isDiskCached(Uri imageUri) {
        if (PatchProxy.isSupport(new Object[]{imageUri}, null, sPatchRedirect, true, 16771, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageUri}, null, sPatchRedirect, true, 16771, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        } else if (imageUri == null || !isInitialized()) {
            return false;
        } else {
            // The query uses a plain Request built from the uri alone, with no size or other
            // options.
            return Picasso.with(sContext).c(new Request.Builder(imageUri).build());
        }
    }

    /**
     * Does nothing for a null uri or before init. Otherwise it drops Picasso's memory-cached
     * images for the uri.
     */
    public static void invalidate(Uri imageUri) {
        if (PatchProxy.isSupport(new Object[]{imageUri}, null, sPatchRedirect, true, 16772, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageUri}, null, sPatchRedirect, true, 16772, new Class[]{Uri.class}, Void.TYPE);
        } else if (imageUri != null && isInitialized()) {
            Picasso.with(sContext).invalidate(imageUri);
        }
    }
}
