package com.ralvotix.proxyserver;

import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The local video proxy: an HTTP server on 127.0.0.1 that the player is pointed at; each request is a
 * {@link ProxyTask} that serves the video from the cache and fetches the rest from the source URLs
 * (caching it as it goes). Without a cache ({@link ProxyConfig}) the player gets the source URL.
 */
public class ProxyServer implements ProxyTask.Callback {
    private static final String TAG = "ProxyServer";
    private static final ProxyServer INSTANCE = new ProxyServer();

    final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile ServerSocket serverSocket;

    public static ProxyServer getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            final ServerSocket socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
            serverSocket = socket;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    acceptLoop(socket);
                }
            });
        } catch (IOException e) {
            Logger.e(TAG, "proxy server not started", e);
        }
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                if (!ProxyConfig.isReady()) {
                    client.close();
                    continue;
                }
                executor.execute(new ProxyTask(this, executor, client, ProxyConfig.cache, ProxyConfig.index, this));
            } catch (IOException e) {
                Logger.e(TAG, "accept failed", e);
            }
        }
        serverSocket = null;
    }

    /** The URL the player opens for this video: the proxy's, or the first source URL without a cache. */
    public String getProxyUrl(String rawKey, String[] urls) {
        if (urls == null || urls.length == 0) {
            return null;
        }
        ServerSocket socket = serverSocket;
        if (socket == null || !ProxyConfig.isReady() || TextUtils.isEmpty(rawKey)) {
            return urls[0];
        }
        String query = ProxyRequest.buildQuery(rawKey, HashUtils.md5Hex(rawKey), Arrays.asList(urls));
        return "http://127.0.0.1:" + socket.getLocalPort() + "/video?" + query;
    }

    PreloadTask getPreloadTask(String key) {
        return Preloader.getInstance().getTask(key);
    }

    @Override
    public void onFinished(ProxyTask task) {
        ProxyReporter.end(task.cacheKey);
    }

    @Override
    public void onCancelled(ProxyTask task) {
        ProxyReporter.end(task.cacheKey);
    }
}
