package com.ralvotix.proxyserver;

import com.bytedance.common.utility.HashUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the start of a video (preloadSize bytes) into the proxy's cache before it is played; the proxy
 * serving that key later reads on from the same cache file.
 */
public class Preloader implements PreloadTask.Callback {
    private static final Preloader INSTANCE = new Preloader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> tasks = new HashMap<>();
    private volatile int preloadSize = 512 * 1024;

    public static Preloader getInstance() {
        return INSTANCE;
    }

    public void setPreloadSize(int size) {
        preloadSize = size;
    }

    public void preload(String rawKey, String[] urls) {
        if (!ProxyConfig.isReady() || rawKey == null || urls == null || urls.length == 0) {
            return;
        }
        String key = HashUtils.md5Hex(rawKey);
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                return;
            }
            PreloadTask task = new PreloadTask(ProxyServer.getInstance().httpClient, rawKey, key, Arrays.asList(urls),
                    ProxyConfig.cache, ProxyConfig.index, preloadSize, this);
            tasks.put(key, task);
            executor.execute(task);
        }
    }

    /** The preload running for this key, if any. */
    PreloadTask getTask(String key) {
        synchronized (tasks) {
            return tasks.get(key);
        }
    }

    @Override
    public void onFinished(PreloadTask task) {
        synchronized (tasks) {
            if (tasks.get(task.key) == task) {
                tasks.remove(task.key);
            }
        }
    }
}
