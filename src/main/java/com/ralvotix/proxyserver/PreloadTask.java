package com.ralvotix.proxyserver;

import com.ralvotix.proxyserver.cache.CacheFileManager;
import com.ralvotix.proxyserver.index.CacheEntry;
import com.ralvotix.proxyserver.index.CacheIndex;
import com.ralvotix.proxyserver.util.ProxyUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a resource into its cache file, from where the file ends, up to size bytes (the whole
 * resource when size is not positive), trying the URLs in turn. A proxy task serving the same key
 * reads the file meanwhile and waits on {@link #lock}, which is notified after each chunk.
 */
public class PreloadTask extends AbstractTask {
    public interface Callback {
        void onFinished(PreloadTask task);
    }

    public final Object lock = new Object();
    final String rawKey;
    final String key;
    private final OkHttpClient client;
    private final List<String> urls;
    private final CacheFileManager fileStore;
    private final CacheIndex indexStore;
    private final int size;
    private final Callback callback;
    private volatile boolean finished;
    private volatile boolean failed;
    private volatile Call call;

    public PreloadTask(OkHttpClient client, String rawKey, String key, List<String> urls, CacheFileManager fileStore,
                       CacheIndex indexStore, int size, Callback callback) {
        this.client = client;
        this.rawKey = rawKey;
        this.key = key;
        this.urls = urls;
        this.fileStore = fileStore;
        this.indexStore = indexStore;
        this.size = size;
        this.callback = callback;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void cancel() {
        super.cancel();
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void run() {
        fileStore.acquire(key);
        try {
            boolean done = false;
            for (String url : getAvailableUrls(urls)) {
                if (isCancelled()) {
                    break;
                }
                try {
                    if (download(url)) {
                        done = true;
                        break;
                    }
                } catch (Exception e) {
                    markUrlFailed(url);
                }
            }
            finished = done;
            failed = !done && !isCancelled();
        } finally {
            fileStore.release(key);
            synchronized (lock) {
                lock.notifyAll();
            }
            if (callback != null) {
                callback.onFinished(this);
            }
        }
    }

    /** True when the wanted part is in the file; false when this URL failed or the task was cancelled. */
    private boolean download(String url) throws Exception {
        File cacheFile = fileStore.getCacheFile(key);
        int offset = (int) cacheFile.length();
        CacheEntry entry = indexStore.get(key);
        int end = entry == null ? -1 : entry.contentLength;
        if (size > 0) {
            end = end > 0 ? Math.min(end, size) : size;
        }
        if (end > 0 && offset >= end) {
            return true;
        }
        Request.Builder builder = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK);
        String range = ProxyUtils.buildRangeHeader(offset, end > 0 ? end - 1 : -1);
        if (range != null) {
            builder.header("Range", range);
        }
        Response response = (call = client.newCall(builder.build())).execute();
        RandomAccessFileWrapper out = null;
        InputStream input = null;
        try {
            String contentType = response.header("Content-Type");
            if (!response.isSuccessful() || response.body() == null || !ProxyUtils.isValidContentType(contentType)) {
                markUrlFailed(url);
                return false;
            }
            if (entry == null) {
                int contentLength = ProxyUtils.getContentLength(response);
                if (contentLength <= 0) {
                    markUrlFailed(url);
                    return false;
                }
                indexStore.put(new CacheEntry(key, contentType, contentLength));
            }
            if (response.code() == 200) {
                // the server sent the whole resource: write it from the start
                offset = 0;
            }
            out = new RandomAccessFileWrapper(cacheFile, "rwd");
            out.seek(offset);
            input = response.body().byteStream();
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = input.read(buffer)) >= 0) {
                if (isCancelled()) {
                    return false;
                }
                if (n > 0) {
                    out.write(buffer, 0, n);
                    offset += n;
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
                if (end > 0 && offset >= end) {
                    break;
                }
            }
            return true;
        } finally {
            ProxyUtils.closeQuietly(input);
            ProxyUtils.closeQuietly(response);
            if (out != null) {
                out.close();
            }
        }
    }
}
