/*
 * Serves one client connection of the local proxy. run parses a ProxyRequest from the socket, and
 * tryUrls then walks the request's URLs, giving each up to two attempts through serveRequest.
 * serveRequest streams from the cache file when it already holds bytes past the current offset,
 * starting or reusing a PreloadTask to grow that file and waiting on its lock when reads come up
 * empty; otherwise fetchAndCache streams the network body to the socket and into the cache file.
 * One ResponseWriter carries the byte offset across attempts, so a retry resumes where the last
 * one stopped and the header is sent once. cancel may arrive from another thread and aborts the
 * in-flight HTTP call and the preload.
 */
package com.ralvotix.proxyserver;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvotix.proxyserver.util.ProxyUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProxyTask extends AbstractTask implements Runnable {

    /**
     * Wraps the socket output and tracks offset, the position in the resource of the next byte to
     * send; it starts at the requested range start, and only body bytes advance it.
     */
    private static class ResponseWriter {

        private boolean headerWritten;
        private int offset;

        private final OutputStream stream;

        ResponseWriter(OutputStream stream, int offset) {
            this.stream = stream;
            this.offset = offset;
        }

        int getOffset() {
            return offset;
        }

        /**
         * Writes header bytes on the first call only, so later attempts on other URLs or after a
         * cache stall do not resend a header in the middle of the body; header bytes leave offset
         * unchanged.
         */
        void writeOnce(byte[] bytes, int off, int len) throws SocketWriteException {
            if (!headerWritten) {
                try {
                    stream.write(bytes, off, len);
                    headerWritten = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new SocketWriteException();
                }
            }
        }

        /**
         * A failed write means the client is unreachable; it is rethrown as SocketWriteException,
         * which makes tryUrls stop without further attempts.
         */
        void write(byte[] bytes, int off, int len) throws SocketWriteException {
            try {
                stream.write(bytes, off, len);
                offset += len;
            } catch (IOException e) {
                e.printStackTrace();
                throw new SocketWriteException();
            }
        }
    }

    public interface Callback {
        void onFinished(ProxyTask task);

        void onCancelled(ProxyTask task);
    }

    /**
     * Number of consecutive empty cache reads tolerated; with the wait of up to one second below,
     * this allows about 15 seconds without new preload data before the attempt gives up.
     */
    private static final int MAX_STOP_RETRIES = 15;

    private final ProxyServer server;
    private final Executor executor;
    private final OkHttpClient client;
    private final Socket socket;
    private final com.ralvotix.proxyserver.cache.CacheFileManager fileStore;
    private final com.ralvotix.proxyserver.index.CacheIndex indexStore;
    private final Callback listener;

    /**
     * Set from the request key in run before any serving starts.
     */
    volatile String cacheKey;
    private ProxyRequest request;

    /**
     * Counters that are fed into the reports at the end of run.
     */
    private final AtomicInteger bytesServed = new AtomicInteger();
    private final AtomicInteger requestCount = new AtomicInteger();
    private final AtomicInteger networkCount = new AtomicInteger();

    /**
     * Volatile so that cancel, running on another thread, sees whichever request is in flight.
     */
    private volatile okhttp3.Call call;
    /**
     * Cleared after a cache file error or a failed preload, which sends every later attempt of
     * this task to the network.
     */
    private volatile boolean cacheAllowed = true;
    /**
     * May be replaced while serving from cache or cleared by cancelPreload from another thread, so
     * readers copy it to a local before use.
     */
    private volatile PreloadTask preloadTask;

    public ProxyTask(ProxyServer server, Executor executor, Socket socket, com.ralvotix.proxyserver.cache.CacheFileManager fileStore,
                     com.ralvotix.proxyserver.index.CacheIndex indexStore, Callback listener) {
        this.server = server;
        this.client = server.httpClient;
        this.executor = executor;
        this.socket = socket;
        this.fileStore = fileStore;
        this.indexStore = indexStore;
        this.listener = listener;
    }

    // Result codes: 0 = range fully served, 1 = try again, 2 = cancelled
    private int serveFromCache(com.ralvotix.proxyserver.index.CacheEntry indexEntry, File cacheFile, ResponseWriter writer, String url) throws IOException, SocketWriteException, RandomAccessFileWrapper.FileException {
        byte[] respHeaderBytes;
        // With no index entry, the header, content type and length come from a HEAD request for
        // the remaining range, and a new index entry is stored so later requests can build the
        // header from the cache.
        if (indexEntry != null) {
            respHeaderBytes = ProxyUtils.headerFromCache(indexEntry, writer.getOffset()).getBytes(ProxyUtils.CHARSET);
        } else {
            Response resp = fetchRange(url, writer.getOffset(), request.rangeEnd);
            String respHeader = ProxyUtils.headerFromResponse(resp);
            if (TextUtils.isEmpty(respHeader)) {
                markUrlFailed(url);
                return 1;
            }
            String contentType = resp.header("Content-Type", null);
            int contentLength = ProxyUtils.getContentLength(resp);
            // A bad content type or a length of zero or less marks this URL failed and returns 1,
            // so tryUrls moves on.
            if (!ProxyUtils.isValidContentType(contentType) || contentLength <= 0) {
                if (!ProxyUtils.isValidContentType(contentType)) {
                    ProxyReporter.reportBadContentType(cacheKey, contentType);
                }

                if (contentLength <= 0) {
                    ProxyReporter.reportBadContentLength(cacheKey);
                }
                markUrlFailed(url);
                return 1;
            }

            indexEntry = new com.ralvotix.proxyserver.index.CacheEntry(cacheKey, contentType, contentLength);
            indexStore.put(indexEntry);

            respHeaderBytes = respHeader.getBytes(ProxyUtils.CHARSET);
        }

        // Checked before the header goes out, so a cancelled task writes nothing.
        if (isCancelled()) {
            return 2;
        }
        writer.writeOnce(respHeaderBytes, 0, respHeaderBytes.length);

        // start preload
        if (cacheFile.length() < indexEntry.contentLength && (preloadTask == null || preloadTask.isCancelled() || preloadTask.isFinished())) {
            final List<String> urls = getAvailableUrls(request.urls);
            // With no usable URL left, nothing can grow the file, so the attempt ends with 1.
            if (urls == null || urls.isEmpty()) {
                return 1;
            }

            preloadTask = new PreloadTask(client, cacheKey, cacheKey, urls, fileStore, indexStore, -1, null);
            executor.execute(preloadTask);
        }

        int result;
        int maxIndex = indexEntry.contentLength;
        byte[] buffer = new byte[8 * 1024];
        RandomAccessFileWrapper cacheAccessFile = null;
        try {
            cacheAccessFile = new RandomAccessFileWrapper(cacheFile, "r");

            int idleCount = 0;
            cacheAccessFile.seek(writer.getOffset());
            // The end is inclusive: for a 1000-byte entry and bytes=0-499, maxIndex becomes 500;
            // without a positive end, the whole entry is sent.
            if (request.rangeEnd > 0)
                maxIndex = Math.min(indexEntry.contentLength, request.rangeEnd + 1);
            while (writer.getOffset() < maxIndex) {
                if (isCancelled()) {
                    return 2;
                }
                int n = cacheAccessFile.read(buffer);
                if (n > 0) {
                    // Clamps the last read so no byte past the requested end is sent; for example,
                    // offset 496, maxIndex 500 and an 8 KB read send 4 bytes.
                    int len = Math.min(n, maxIndex - writer.getOffset());
                    writer.write(buffer, 0, len);
                    bytesServed.addAndGet(len);
                    // reset idle count
                    idleCount = 0;
                    if (isCancelled()) {
                        return 2;
                    }
                } else {
                    // An empty read, 0 or -1 at end of file, means the preload has not written
                    // that far yet; if the preload has failed, the cache is also turned off for
                    // later attempts.
                    if (preloadTask != null && preloadTask.isFailed()) {
                        cacheAllowed = false;
                        return 1;
                    }
                    // increment idle count
                    idleCount++;
                    if (idleCount > MAX_STOP_RETRIES) {
                        ProxyReporter.reportCacheStall(cacheKey);
                        return 1;
                    }
                    if (isCancelled()) {
                        return 2;
                    }
                    PreloadTask preload = preloadTask;
                    if (preload == null) {
                        return 1;
                    }
                    // wait for the preload task to write more data
                    synchronized (preload.lock) {
                        try {
                            preload.lock.wait(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            result = 0;
        } catch (Throwable e) {
            throw e;
        } finally {
            if (cacheAccessFile != null) {
                cacheAccessFile.close();
            }
        }

        return result;
    }

    private int serveRequest(ResponseWriter writer, String url) throws SocketWriteException, IOException, RandomAccessFileWrapper.FileException {
        // Counts every attempt, whether it is served from cache or from the network.
        requestCount.incrementAndGet();

        // try cache file first
        if (cacheAllowed) {
            // check cache file
            File cacheFile = fileStore.getCacheFile(cacheKey);
            long cacheFileLength = cacheFile.length();
            com.ralvotix.proxyserver.index.CacheEntry indexEntry = indexStore.get(cacheKey);
            // Uses the cache only when the file holds bytes past the current offset; a 4096-byte
            // file at offset 4096 goes to the network. indexEntry may still be null here, and
            // serveFromCache handles that with a HEAD request.
            if (cacheFileLength - writer.getOffset() > 0) {
                ProxyReporter.reportCacheHit(cacheKey, (int) (cacheFileLength - writer.getOffset()), indexEntry == null ? -1 : indexEntry.contentLength);
                return serveFromCache(indexEntry, cacheFile, writer, url);
            }
        }

        // try network
        return fetchAndCache(writer, url);
    }

    /**
     * Sends a HEAD request that bypasses OkHttp's cache, with a Range header when buildRangeHeader
     * returns one; storing the call lets cancel abort it.
     */
    private Response fetchRange(String url, int from, int to) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.head().cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        String range = ProxyUtils.buildRangeHeader(from, to);
        if (range != null) builder.header("Range", range);
        Request req = builder.url(url).build();
        return (call = client.newCall(req)).execute();
    }

    /**
     * Returns true when the response finished, the task was cancelled or the client socket failed,
     * and false only after every URL has been tried or skipped as failed.
     */
    private boolean tryUrls(List<String> urls, ResponseWriter writer) {
        boolean complete = false;
        int count = urls.size();
        for (int i = 0; i < count; i++) {
            if (isCancelled()) {
                complete = true;
                break;
            }
            String url = urls.get(i);
            if (isUrlFailed(url)) {
                continue;
            }
            LOOP:
            for (int j = 0; j < 2; j++) {
                if (isCancelled()) {
                    return true;
                }
                if (isUrlFailed(url)) {
                    break LOOP;
                }
                try {
                    int result = serveRequest(writer, url);
                    // Both result 0 (range served) and result 2 (cancelled) end the whole loop.
                    if (result != 1) {
                        return true;
                    }
                } catch (IOException e) {
                    // Network errors are reported by type before the retry; other IOExceptions are
                    // retried without a report.
                    if (e instanceof SocketTimeoutException) {
                        ProxyReporter.reportSocketTimeout(cacheKey);
                    } else if (e instanceof UnknownHostException) {
                        ProxyReporter.reportUnknownHost(cacheKey);
                    } else if (e instanceof SocketException) {
                        ProxyReporter.reportSocketError(cacheKey);
                    }
                } catch (SocketWriteException e) {
                    e.printStackTrace();
                    return true;
                } catch (RandomAccessFileWrapper.FileException e) {
                    e.printStackTrace();
                    // stop using the cache file
                    cacheAllowed = false;
                }
            }
        }

        return complete;
    }

    private int fetchAndCache(ResponseWriter writer, String url) throws SocketWriteException, IOException {
        int result;
        // cancel pre-download first
        cancelPreload();
        networkCount.incrementAndGet();
        Response resp = fetchRangeFromNetwork(url, writer.getOffset(), request.rangeEnd);
        if (resp == null) {
            markUrlFailed(url);
            return 1;
        }

        // An error status marks the URL failed and closes the response, so the next attempt or URL
        // can follow.
        if (!resp.isSuccessful()) {
            String code = String.valueOf(resp.code());
            String detail = (!TextUtils.isEmpty(resp.message()) ? code + "," + resp.message() : code) + "," + writer.getOffset();
            String message = detail + ",ProxyTask";
            ProxyReporter.reportHttpError(cacheKey, resp.code());
            markUrlFailed(url);
            resp.close();
            return 1;
        }

        // ok
        if (resp.isSuccessful() && resp.body() != null) {
            InputStream input = null;
            RandomAccessFileWrapper cacheAccessFile = null;
            float largestKB = -1.0F;
            int totalBytes = 0;
            int count = 0;
            int startOffset = writer.getOffset();

            String contentType = resp.header("Content-Type", null);
            if (!ProxyUtils.isValidContentType(contentType)) {
                ProxyReporter.reportBadContentType(cacheKey, contentType);
                markUrlFailed(url);
                resp.close();
                return 1;
            }

            try {
                String respHeader = ProxyUtils.headerFromResponse(resp);
                if (isCancelled()) {
                    return 2;
                }
                byte[] headerBytes = respHeader.getBytes(ProxyUtils.CHARSET);
                writer.writeOnce(headerBytes, 0, headerBytes.length);

                if (isCancelled()) {
                    return 2;
                }

                // prepare to write cache
                File cacheFile = fileStore.getCacheFile(cacheKey);
                // Writes to the cache only when the file already reaches the current offset, so
                // writing at that offset leaves no gap; a 2048-byte file at offset 4096 is left
                // alone. An index entry is added only when none exists and the length is positive.
                if (cacheAllowed && cacheFile.length() >= writer.getOffset()) {
                    int contentLength = ProxyUtils.getContentLength(resp);
                    if (contentLength > 0 && indexStore.get(cacheKey) == null) {
                        // update index
                        com.ralvotix.proxyserver.index.CacheEntry indexEntry = new com.ralvotix.proxyserver.index.CacheEntry(cacheKey, contentType, contentLength);
                        indexStore.put(indexEntry);
                    }
                    try {
                        cacheAccessFile = new RandomAccessFileWrapper(cacheFile, "rwd");
                        cacheAccessFile.seek(writer.getOffset());
                    } catch (RandomAccessFileWrapper.FileException e) {
                        e.printStackTrace();
                        // continue without caching
                        cacheAccessFile = null;
                    }
                }

                // track the lowest download speed in KB/s
                long timeCompare = SystemClock.elapsedRealtime();
                byte[] buffer = new byte[8 * 1024];
                input = resp.body().byteStream();

                int n = 0;
                while ((n = input.read(buffer)) >= 0) {
                    totalBytes += n;

                    //    1Kb/1000ms
                    long curCompare = SystemClock.elapsedRealtime();
                    // Speed is measured over windows of at least one second, and the lowest value
                    // is kept; 512 KB read in a 2000 ms window gives 256 KB/s.
                    if (curCompare - timeCompare >= 1000) {
                        float vKB = totalBytes / 1024.0F / ((curCompare - timeCompare) / 1000f);
                        largestKB = largestKB <= 0 ? vKB : Math.min(largestKB, vKB);

                        timeCompare = curCompare;
                        totalBytes = 0;
                    }

                    if (isCancelled()) {
                        return 2;
                    }
                    if (n > 0) {
                        writer.write(buffer, 0, n);
                        count++;
                        // save to cache
                        if (cacheAccessFile != null)
                            try {
                                cacheAccessFile.write(buffer, 0, n);
                            } catch (Throwable e) {
                                cacheAccessFile.close();
                                cacheAccessFile = null;
                            }
                    }

                    if (isCancelled()) {
                        return 2;
                    }
                }
                result = 0;
            } catch (Throwable e) {
                throw e;
            } finally {
                ProxyUtils.closeQuietly(input);
                if (cacheAccessFile != null) {
                    cacheAccessFile.close();
                }
                ProxyReporter.reportChunkCount(cacheKey, count);
                ProxyReporter.reportSpeed(cacheKey, largestKB);
                // Adds the bytes actually written in this attempt, even when it ends early through
                // cancel or an exception.
                bytesServed.addAndGet(writer.getOffset() - startOffset);
            }

        } else {
            // A successful status with no body counts as a failed attempt.
            result = 1;
        }
        return result;
    }

    private Response fetchRangeFromNetwork(String url, int from, int to) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        String range = ProxyUtils.buildRangeHeader(from, to);
        if (range != null) builder.header("Range", range);
        Request req = builder.url(url).build();
        return (call = client.newCall(req)).execute();
    }

    private void cancelCall() {
        // Reads the field once, so the null check and the cancel act on the same call.
        okhttp3.Call call = this.call;
        this.call = null;
        if (call != null) {
            call.cancel();
        }
    }

    private void cancelPreload() {
        PreloadTask preload = this.preloadTask;
        this.preloadTask = null;
        if (preload != null) {
            preload.cancel();
        }
    }

    @Override
    public void cancel() {
        // After marking the task cancelled, aborts the blocking HTTP call and the preload so that
        // a thread stuck in execute or read can return.
        super.cancel();

        cancelCall();
        cancelPreload();
    }

    @Override
    public void run() {
        String errorString = "";

        try {
            request = ProxyRequest.parse(socket.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            // RequestException carries the received header text, and that text becomes the
            // reported error.
            if (e instanceof RequestException) {
                errorString = e.getMessage();
            } else if (e instanceof SocketTimeoutException) {
                errorString = "SocketTimeoutException";
            } else if (e instanceof SocketException) {
                errorString = "SocketException";
            } else {
                errorString = "IOException";
            }
        }

        // A parse failure is reported under a fixed tag because no cache key exists yet.
        if (request == null) {
            ProxyUtils.closeQuietly(socket);
            ProxyReporter.begin("TAG_PROXY_ProxyServer");
            ProxyReporter.reportType("TAG_PROXY_ProxyServer", 2);
            ProxyReporter.reportError("TAG_PROXY_ProxyServer", errorString);
            ProxyReporter.end("TAG_PROXY_ProxyServer");
            return;
        }

        cacheKey = request.key;
        OutputStream outputStream;
        try {
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            ProxyUtils.closeQuietly(socket);
            ProxyReporter.reportOutputError(cacheKey);
            return;
        }

        // acquire and release bracket all use of the cache file for this key.
        fileStore.acquire(cacheKey);
        ProxyReporter.begin(cacheKey);
        ProxyReporter.reportType(cacheKey, 2);

        // The writer starts at the requested first byte, so both cache reads and network Range
        // headers begin there.
        ResponseWriter writer = new ResponseWriter(outputStream, Math.max(request.rangeStart, 0));
        // Picks up a preload the server may already be running for this key, so serveFromCache can
        // wait on it instead of starting another.
        preloadTask = server.getPreloadTask(cacheKey);
        boolean complete;
        try {
            complete = tryUrls(request.urls, writer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            complete = false;
        }
        fileStore.release(cacheKey);
        ProxyReporter.reportBytesServed(cacheKey, bytesServed.get());
        // The response is reported incomplete only when the URLs ran out without a cancel.
        if (!complete && !isCancelled()) {
            ProxyReporter.reportIncomplete(cacheKey);
        }

        ProxyReporter.reportRequestCount(cacheKey, requestCount.get());
        ProxyReporter.reportNetworkCount(cacheKey, networkCount.get());

        // The socket is closed before the preload and the call are cancelled, and the listener is
        // told last, with onCancelled or onFinished chosen by the cancel state.
        ProxyUtils.closeQuietly(socket);

        cancelPreload();
        cancelCall();

        if (listener != null) {
            if (isCancelled()) {
                listener.onCancelled(this);
            } else {
                listener.onFinished(this);
            }
        }
    }
}
