package com.ralvotix.proxyserver;

import android.content.Context;

import com.ralvotix.proxyserver.cache.DiskCache;
import com.ralvotix.proxyserver.index.CacheIndex;

import java.io.File;

/** The cache the proxy and the preloader use; without it the player reads the source URLs directly. */
public class ProxyConfig {
    static volatile DiskCache cache;
    static volatile CacheIndex index;
    static volatile Context context;

    public static void init(DiskCache diskCache, Context ctx) {
        index = new CacheIndex(new File(diskCache.getDirectory(), ".index"));
        cache = diskCache;
        context = ctx.getApplicationContext();
    }

    static boolean isReady() {
        return cache != null && index != null;
    }
}
