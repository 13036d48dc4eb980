/*
 * Singleton front end for a video player whose state lives in a TiktokPlayerThread started by the
 * constructor. Most playback methods forward to that worker as integer commands through
 * sendCommand or sendCommandWithData; listener registration and isPlaying call the worker
 * directly. prepareVideo picks the URL to play and records the current item, which isCurrent later
 * compares against. Preloads are wrapped in PreloadTask and run on a one-thread executor. The
 * static initCache builds a size-capped disk cache, starts ProxyServer and sets the preload size;
 * it does not depend on an instance.
 */
package com.ss.android.ugc.detail.video;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.util.StorageUtils;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ralvotix.proxyserver.Preloader;
import com.ralvotix.proxyserver.ProxyConfig;
import com.ralvotix.proxyserver.ProxyServer;
import com.ralvotix.proxyserver.cache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPlayerManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set to the class name in the static block at the end; PreloadTask also logs under it.
     */
    static final String TAG;
    /**
     * Static but assigned in the constructor, bound to the main looper and passed to the worker.
     */
    private static Handler mainHandler;
    private static VideoPlayerManager instance;
    /**
     * Package-private so PreloadTask can call addDnsToUrls on it.
     */
    TiktokPlayerThread worker;
    /**
     * Written only by prepareVideo after a playable URL is chosen; read by isCurrent.
     */
    private DetailItem currentItem;
    /**
     * A single thread, so queued PreloadTasks run one at a time in submission order.
     */
    private ExecutorService executor;

    /**
     * The worker is started here, so commands can be sent as soon as getInstance returns.
     */
    private VideoPlayerManager() {
        mainHandler = new Handler(BaseApplication.getInstance().getContext().getMainLooper());
        executor = Executors.newFixedThreadPool(1);
        worker = new TiktokPlayerThread(mainHandler);
        worker.start();
    }

    public static VideoPlayerManager getInstance() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes through
        // accessDispatch and the body below is skipped; every method here except the constructor
        // opens with this same guard.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 22056, new Class[0], VideoPlayerManager.class)) {
            return (VideoPlayerManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 22056, new Class[0], VideoPlayerManager.class);
        }
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * ProxyConfig is initialised only when createCache returns a cache, but the proxy server is
     * started either way.
     */
    public static void initCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 22057, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 22057, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        DiskCache cache = createCache(context);
        if (cache != null) {
            ProxyConfig.init(cache, context);
        }
        ProxyServer.getInstance().start();


        // 512000 bytes is 500 KiB (512000 / 1024 = 500).
        Preloader.getInstance().setPreloadSize(512000);
    }

    /**
     * Returns null when external storage is not mounted, because the internal-storage fallback is
     * reached only inside the mounted branch.
     */
    private static DiskCache createCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 22058, new Class[]{Context.class}, DiskCache.class)) {
            return (DiskCache) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 22058, new Class[]{Context.class}, DiskCache.class);
        }

        DiskCache c = null;
        if (StorageUtils.isExternalStorageMounted()) {
            String path = null;
            try {
                // getExternalCacheDir can return null, and the resulting exception switches to a
                // path built from the external storage root and the package name.
                path = context.getExternalCacheDir().getPath() + "/video/cache";
            } catch (Exception ignore) {
                path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/video/cache";
            }
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            boolean enabled = true;
            // The directory counts as usable only if it exists, and is readable and writable,
            // after the mkdirs attempt.
            if (!dir.exists() || !dir.canWrite() || !dir.canRead())
                enabled = false;
            if (!enabled) {
                // external cache is unusable, fall back to internal storage
                dir = new File(context.getFilesDir(), "/video/cache");

                if (!dir.exists())
                    dir.mkdirs();
                enabled = dir.exists() && dir.canWrite() && dir.canRead();
            }

            // Both locations failed, so no cache is built and the method returns null.
            if (!enabled)
                dir = null;
            if (dir != null) {
                try {
                    c = new DiskCache(dir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (c != null) {
            // 200 * 1024 * 1024 = 209,715,200 bytes.
            c.setMaxSize(200 * 1024 * 1024);
        }

        return c;
    }

    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, patchRedirect, false, 22069, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, patchRedirect, false, 22069, new Class[]{Surface.class}, Void.TYPE);
            return;
        }

        // Null or invalid surfaces never reach the worker.
        if (surface != null && surface.isValid()) {
            worker.sendCommandWithData(4, surface);
        }
    }

    /**
     * Queues nothing unless the item has extra info with caching enabled; wifi becomes the task's
     * wifiOnly flag.
     */
    public void preload(DetailItem item, boolean wifi) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(wifi ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22059, new Class[]{DetailItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(wifi ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22059, new Class[]{DetailItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (item != null&&item.getExtraInfo() != null&&item.getExtraInfo().isCacheEnable()) {
            PreloadTask task = new PreloadTask(this, wifi, item);
            executor.execute(task);
        }
    }

    public void addCallback(PlaybackCallback c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, patchRedirect, false, 22064, new Class[]{PlaybackCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, patchRedirect, false, 22064, new Class[]{PlaybackCallback.class}, Void.TYPE);
            return;
        }

        worker.sendCommandWithData(1, c);
    }

    public void addPlayerListener(PlayerListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22065, new Class[]{PlayerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22065, new Class[]{PlayerListener.class}, Void.TYPE);
            return;
        }

        // Unlike addCallback, this registers on the worker directly rather than through
        // sendCommandWithData.
        worker.addPlayerListener(l);
    }

    public void setPlaybackUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 22067, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 22067, new Class[]{String.class}, Void.TYPE);
            return;
        }

        worker.sendCommandWithData(3, url);
    }

    /**
     * Uses equals, so a different instance that compares equal still counts; returns false before
     * any successful prepareVideo.
     */
    public boolean isCurrent(DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 22068, new Class[]{DetailItem.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 22068, new Class[]{DetailItem.class}, Boolean.TYPE);
        }

        if (item != null && currentItem != null && item.equals(currentItem))
            return true;
        return false;
    }

    /**
     * Returns true only after a URL is chosen, currentItem is set and the URL is sent to the
     * worker; on every false path currentItem is left unchanged.
     */
    public boolean prepareVideo(DetailItem item, Context context) {
        if (PatchProxy.isSupport(new Object[]{item, context}, this, patchRedirect, false, 22063, new Class[]{DetailItem.class, Context.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, context}, this, patchRedirect, false, 22063, new Class[]{DetailItem.class, Context.class}, Boolean.TYPE);
        }

        if (item != null && context != null) {
            long userId = item.getUserId();
            String cachedTitle = null;
            // The cached value is looked up only when the item belongs to the signed-in user
            // (positive id equal to SpipeData's user id).
            if (userId > 0 && userId == SpipeData.getInstance().getUserId()) {
                cachedTitle = DetailItemCache.getInstance().getCachedTitle(item.getId());
                Logger.debug(TAG, cachedTitle);
            }

            // With no cached value and no extra info, there is nothing to play.
            if (TextUtils.isEmpty(cachedTitle) && item.getExtraInfo() == null)
                return false;

            String[] urls = null;
            if (item.getExtraInfo() != null)
                urls = worker.addDnsToUrls(item.getExtraInfo().getUrlList());
            String preFinalUrl = null;
            // A null or empty URL list leaves preFinalUrl null, so the cached value becomes the
            // only candidate.
            if (urls != null && urls.length > 0) {
                preFinalUrl = urls[0];
                Logger.debug(TAG, "url0=" + preFinalUrl);

                // getExtraInfo is non-null here, because urls is set only when extra info exists.
                if (item.getExtraInfo().isCacheEnable()) {
                    // With caching on, the first DNS-adjusted URL is replaced by ProxyServer's URL
                    // for the item's URI, so playback goes through the disk cache.
                    preFinalUrl = ProxyServer.getInstance().getProxyUrl(item.getExtraInfo().getUri(), urls);
                }
            }

            Logger.debug(TAG, "preFinalUrl=" + preFinalUrl);
            // Example: an item owned by the signed-in user with extra info but an empty URL list
            // and a non-empty cached value plays that cached value; with an empty cached value it
            // returns false below.
            String finalUrl = TextUtils.isEmpty(preFinalUrl) ? cachedTitle : preFinalUrl;
            if (TextUtils.isEmpty(preFinalUrl)) {
                if (TextUtils.isEmpty(cachedTitle))
                    return false;
            }

            Logger.debug(TAG, "finalUrl=" + finalUrl + "\n groupSource=" + item.getGroupSource());
            // Set before setPlaybackUrl, so isCurrent already matches this item once the URL is
            // dispatched.
            currentItem = item;

            setPlaybackUrl(finalUrl);

            return true;
        }
        return false;
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22070, new Class[0], Void.TYPE);
            return;
        }

        // A bare command code with no payload; the worker decides what it does, as for resume,
        // stop and release.
        worker.sendCommand(5);
    }

    public void playItem(DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 22071, new Class[]{DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 22071, new Class[]{DetailItem.class}, Void.TYPE);
            return;
        }

        // Passes the item itself as the command payload, separately from the URL set by
        // prepareVideo.
        worker.sendCommandWithData(6, item);
    }

    public void removeListener(PlayerListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22066, new Class[]{PlayerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22066, new Class[]{PlayerListener.class}, Void.TYPE);
            return;
        }

        worker.removePlayerListener(l);
    }

    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22072, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22072, new Class[0], Void.TYPE);
            return;
        }

        worker.sendCommand(7);

    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22073, new Class[0], Void.TYPE);
            return;
        }

        worker.sendCommand(8);

    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22074, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22074, new Class[0], Void.TYPE);
            return;
        }

        worker.sendCommand(10);

    }

    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22075, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22075, new Class[0], Boolean.TYPE);
        }

        // Reads the worker's state synchronously instead of sending a command.
        return worker.isPlaying();
    }

    static {
        // Kept in the static initialiser and read by both this class and PreloadTask.
        TAG = VideoPlayerManager.class.getName();
    }

    /**
     * Implementations are added and removed directly on the worker through addPlayerListener and
     * removeListener.
     */
    public interface PlayerListener {
        void onPlayerReady(ITiktokPlayer player);

        void onCompleted();

        void onProgressChanged(int progress, int max);

        void onPlayStateChanged(boolean playing);
    }

    /**
     * Implementations reach the worker as the payload of command 1 in addCallback.
     */
    public interface PlaybackCallback {
        void onStart();

        void onStateChanged(int state);

        void onStop2();
    }
}
