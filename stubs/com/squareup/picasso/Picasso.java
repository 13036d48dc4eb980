/*
 * Replaces com.squareup.picasso.Picasso of the modified Picasso that the app was built with (the
 * served picasso 2.5.2 has another API). Loads images on a small thread pool: drawable resources
 * from the app's resources, http(s) images through the disk cache (DiskCacheDownloader), and file, content and
 * android.resource URIs through the ContentResolver. Decoded bitmaps are kept in a memory LRU
 * cache; results reach views and targets on the main thread.
 * Members the app calls: with(Context), setSingletonInstance(Picasso), load(String), load(Uri),
 * a(Request) (load a request), d(Request) (in memory?), d(Action) (cancel), c(Uri) (cache file),
 * c(Request) (on disk?), invalidate(Uri) (forget), a(int) (cancel running loads), b(int)/c(int)
 * (shrink the memory cache to 1/level), the Builder and LoadedFrom.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Picasso {
    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    private static volatile Picasso singleton;

    private final Context context;
    private final DiskCacheDownloader diskCache;
    private final LruCache<String, Bitmap> memoryCache;
    private final int memoryCacheMaxSize;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, com.squareup.picasso.Action<?>> viewActions = new WeakHashMap<>();
    private final Map<com.squareup.picasso.Action<?>, Boolean> running = new WeakHashMap<>();

    Picasso(Context context, DiskCacheDownloader diskCache) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Picasso by default gets its disk cache from the http client, under a "picasso-cache"
        // folder sized at about 2% of free space between 5 MB and 50 MB. This stub always uses a
        // fixed 10 MB limit.
        this.diskCache = diskCache != null ? diskCache
                : new DiskCacheDownloader(new File(this.context.getCacheDir(), "picasso-cache"), 10L * 1024 * 1024);
        // Picasso sizes its memory cache at about a seventh of the app's memory class. This stub
        // takes an eighth of the runtime's maximum heap, capped at Integer.MAX_VALUE.
        this.memoryCacheMaxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        this.memoryCache = new LruCache<String, Bitmap>(memoryCacheMaxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // Picasso's default pool starts with 3 threads and changes the count with the network
        // type. This stub keeps exactly 3 threads whatever the network.
        this.executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Picasso-loader");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static Picasso with(Context context) {
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    /** Makes the given instance the one that with(...) returns. */
    public static void setSingletonInstance(Picasso picasso) {
        synchronized (Picasso.class) {
            // Picasso itself throws IllegalStateException when a singleton already exists. This
            // stub simply replaces the current instance, even one that with(...) has already built
            // and handed out.
            singleton = picasso;
        }
    }

    public RequestCreator load(String path) {
        // Picasso throws IllegalArgumentException for an empty or blank path. Here such a path is
        // parsed like any other and fails only later, when the load cannot open it.
        return load(path == null ? null : Uri.parse(path));
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri, 0);
    }

    public RequestCreator a(Request request) {
        return new RequestCreator(this, request);
    }

    /** Whether the request's image is in the memory cache. */
    public boolean d(Request request) {
        return request != null && memoryCache.get(request.key()) != null;
    }

    /** Cancels a load; its view or target hears nothing more. */
    public void d(com.squareup.picasso.Action<?> action) {
        if (action != null) {
            action.cancelled = true;
            synchronized (running) {
                running.remove(action);
            }
        }
    }

    /** The disk cache file of a network image, or null when it is not cached. */
    public File c(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = diskCache.fileFor(uri);
        return file.isFile() ? file : null;
    }

    /** Whether the request's network image is in the disk cache. */
    public boolean c(Request request) {
        return request != null && request.uri != null && diskCache.contains(request.uri);
    }

    /** Forgets the image at uri in both caches, so the next load reads it again. */
    public void invalidate(Uri uri) {
        if (uri == null) {
            return;
        }
        String prefix = uri.toString();
        for (String key : memoryCache.snapshot().keySet()) {
            if (key.equals(prefix) || key.startsWith(prefix + "\n")) {
                memoryCache.remove(key);
            }
        }
        if (isNetwork(uri)) {
            diskCache.remove(uri);
        }
    }

    /** Cancels the loads that are running; later requests load as usual. */
    public void a(int level) {
        synchronized (running) {
            for (com.squareup.picasso.Action<?> action : running.keySet()) {
                action.cancelled = true;
            }
            running.clear();
        }
    }

    /** Shrinks the memory cache to 1/level of its maximum; 100 or more empties it. */
    public void b(int level) {
        trimMemory(level);
    }

    /** Shrinks the memory cache to 1/level of its maximum; 100 or more empties it. */
    public void c(int level) {
        trimMemory(level);
    }

    private void trimMemory(int level) {
        if (level >= 100) {
            memoryCache.evictAll();
        } else if (level > 1) {
            memoryCache.trimToSize(memoryCacheMaxSize / level);
        }
    }

    <T> com.squareup.picasso.Action<T> submit(final Request request, ImageView view, Target target) {
        final com.squareup.picasso.Action<T> action = new com.squareup.picasso.Action<>(request, view, target);
        if (view != null) {
            synchronized (viewActions) {
                com.squareup.picasso.Action<?> previous = viewActions.put(view, action);
                if (previous != null) {
                    previous.cancelled = true;
                }
            }
        }
        Bitmap cached = memoryCache.get(request.key());
        if (cached != null) {
            deliver(action, cached, LoadedFrom.MEMORY, null);
            return action;
        }
        synchronized (running) {
            running.put(action, Boolean.TRUE);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (action.cancelled) {
                    return;
                }
                try {
                    LoadedFrom[] from = new LoadedFrom[1];
                    Bitmap bitmap = decode(request, from);
                    if (bitmap == null) {
                        throw new IOException("Cannot decode " + request);
                    }
                    memoryCache.put(request.key(), bitmap);
                    deliver(action, bitmap, from[0], null);
                } catch (Exception e) {
                    deliver(action, null, null, e);
                } finally {
                    synchronized (running) {
                        running.remove(action);
                    }
                }
            }
        });
        return action;
    }

    private void deliver(final com.squareup.picasso.Action<?> action, final Bitmap bitmap, final LoadedFrom from,
                         final Exception error) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (action.cancelled) {
                    return;
                }
                ImageView view = action.view != null ? action.view.get() : null;
                if (view != null) {
                    synchronized (viewActions) {
                        if (viewActions.get(view) != action) {
                            return;
                        }
                        viewActions.remove(view);
                    }
                }
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    if (view != null) {
                        view.setImageDrawable(drawable);
                    }
                    if (action.target != null) {
                        action.target.onSuccess(drawable, from);
                    }
                } else if (action.target != null) {
                    action.target.onError(error);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler.post(delivery);
        }
    }

    private Bitmap decode(Request request, LoadedFrom[] from) throws IOException {
        if (request.uri == null) {
            if (request.resourceId == 0) {
                throw new IOException("Request has neither a uri nor a resource");
            }
            from[0] = LoadedFrom.DISK;
            Resources resources = context.getResources();
            return scale(BitmapFactory.decodeResource(resources, request.resourceId), request);
        }
        Uri uri = request.uri;
        if (isNetwork(uri)) {
            File file = request.skipDiskCacheRead ? null : c(uri);
            from[0] = LoadedFrom.DISK;
            boolean temporary = false;
            if (file == null) {
                file = diskCache.download(uri, !request.skipDiskCacheWrite);
                temporary = request.skipDiskCacheWrite;
                from[0] = LoadedFrom.NETWORK;
            }
            try {
                return scale(BitmapFactory.decodeFile(file.getPath()), request);
            } finally {
                if (temporary) {
                    file.delete();
                }
            }
        }
        from[0] = LoadedFrom.DISK;
        InputStream in = uri.getScheme() == null
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return scale(BitmapFactory.decodeStream(in), request);
        } finally {
            in.close();
        }
    }

    private static Bitmap scale(Bitmap bitmap, Request request) {
        if (bitmap == null || request.targetWidth <= 0 || request.targetHeight <= 0
                || (bitmap.getWidth() == request.targetWidth && bitmap.getHeight() == request.targetHeight)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, request.targetWidth, request.targetHeight, true);
    }

    private static boolean isNetwork(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Builder: new Picasso.Builder(context).downloader(diskCache).build() */
    public static class Builder {
        private final Context context;
        private DiskCacheDownloader diskCache;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder downloader(DiskCacheDownloader diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Picasso build() {
            return new Picasso(context, diskCache);
        }
    }
}
