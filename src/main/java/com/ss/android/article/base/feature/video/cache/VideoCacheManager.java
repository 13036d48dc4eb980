/*
 * Passes video-cache calls to the IVideoCache implementation provided by LiteProxy, if one exists.
 * The adapter is chosen once, in the constructor of the lazily created singleton. Every method
 * checks for a null adapter: preloading, clearing, cancelling and proxy start then do nothing, and
 * proxyUrl falls back to the first extra URL.
 */
package com.ss.android.article.base.feature.video.cache;

import android.content.Context;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.bytedance.common.plugin.interfaces.videocache.IReportCallback;
import com.bytedance.common.plugin.interfaces.videocache.IVideoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoCacheManager implements IVideoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile VideoCacheManager sInstance;
    /**
     * Stays null when LiteProxy does not implement IVideoCache or fails during setup; it is never
     * assigned again, so a missing adapter stays missing for this instance.
     */
    private IVideoCache mVideoCacheAdapter = null;

    /**
     * Catches Throwable, not just Exception, so a failure while obtaining LiteProxy leaves the
     * manager usable with no adapter instead of failing inst().
     */
    private VideoCacheManager() {
        try {
            LiteProxy proxy = LiteProxy.inst();
            if (proxy instanceof IVideoCache) {
                mVideoCacheAdapter = (IVideoCache) proxy;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field builds the single instance, and the adapter
     * lookup runs only once.
     */
    public static VideoCacheManager inst() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11926, new Class[0], VideoCacheManager.class)) {
            return (VideoCacheManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11926, new Class[0], VideoCacheManager.class);
        } else {
            if (sInstance == null) {
                synchronized (VideoCacheManager.class) {
                    if (sInstance == null) {
                        sInstance = new VideoCacheManager();
                    }
                }
            }
            return sInstance;
        }
    }

    @Override
    public void cancelPreDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11929, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11929, new Class[0], Void.TYPE);
        } else {
            if (mVideoCacheAdapter != null) {
                mVideoCacheAdapter.cancelPreDownload();
            }
        }
    }

    @Override
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11932, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11932, new Class[0], Void.TYPE);
        } else {
            if (mVideoCacheAdapter != null) {
                mVideoCacheAdapter.clearCache();
            }
        }
    }

    @Override
    public void preDownload(String originUrl, String... extraUrls) {
        if (PatchProxy.isSupport(new Object[]{originUrl, extraUrls}, this, changeQuickRedirect, false, 11931, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{originUrl, extraUrls}, this, changeQuickRedirect, false, 11931, new Class[]{String.class, String[].class}, Void.TYPE);
        } else {
            if (mVideoCacheAdapter != null) {
                mVideoCacheAdapter.preDownload(originUrl, extraUrls);
            }
        }
    }

    @Override
    public void preLoad(int appId, String vid, String... proxyUrlArray) {
        if (PatchProxy.isSupport(new Object[]{new Integer(appId), vid, proxyUrlArray}, this, changeQuickRedirect, false, 11928, new Class[]{Integer.TYPE, String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(appId), vid, proxyUrlArray}, this, changeQuickRedirect, false, 11928, new Class[]{Integer.TYPE, String.class, String[].class}, Void.TYPE);
        } else {
            if (mVideoCacheAdapter != null) {
                mVideoCacheAdapter.preLoad(appId, vid, proxyUrlArray);
            }
        }
    }

    @Override
    public String proxyUrl(String originUrl, String... urls) {
        if (PatchProxy.isSupport(new Object[]{originUrl, urls}, this, changeQuickRedirect, false, 11930, new Class[]{String.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, urls}, this, changeQuickRedirect, false, 11930, new Class[]{String.class, String[].class}, String.class);
        } else {
            if (mVideoCacheAdapter != null) {
                return mVideoCacheAdapter.proxyUrl(originUrl, urls);
            } else {
                if (urls != null && urls.length > 0)
                    return urls[0];
                else
                    return "";
            }
        }
    }

    @Override
    public void startProxyServer(Context context, IReportCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, 11927, new Class[]{Context.class, IReportCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, 11927, new Class[]{Context.class, IReportCallback.class}, Void.TYPE);
        } else {
            if (mVideoCacheAdapter != null) {
                mVideoCacheAdapter.startProxyServer(context, callback);
            }
        }
    }
}
