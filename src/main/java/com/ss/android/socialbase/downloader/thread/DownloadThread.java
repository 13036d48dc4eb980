/*
 * Runs one chunk download on a background thread. It opens an HTTP connection through the shared
 * HttpService, checks the response code, and hands the open connection to a
 * DownloadResponseHandler that reads the data. Failures become BaseException codes, and after each
 * one the retry callback decides whether run() returns or loops for another attempt on a fresh
 * connection. pause() and cancel() may be called from other threads: they set volatile flags that
 * run() checks before each attempt, and forward the stop to the current handler. The connection of
 * the latest attempt is closed before run() returns or throws.
 */
package com.ss.android.socialbase.downloader.thread;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadResponseHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.extension.DownloadExtension;
import com.ss.android.socialbase.downloader.impl.UrlRewriter;
import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.DownloadConfig;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpService;
import com.ss.android.socialbase.downloader.utils.SpeedChecker;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

public class DownloadThread implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = DownloadThread.class.getSimpleName();
    /**
     * Consulted after each failed attempt; its answers decide whether run() loops again or
     * returns.
     */
    private final DownloadRetryCallback retryCallback;
    private final DownloadConfig downloadConfig;
    /**
     * Supplies the URLs, file path and download id used to build each connection request.
     */
    private DownloadInfo connectionInfo;
    /**
     * The chunk being fetched; its start byte is the base for measuring how far an attempt got.
     */
    private final ChunkInfo downloadInfo;
    /**
     * Handler of the current attempt; null until the first successful connection, so pause() and
     * cancel() only reach a transfer once it exists.
     */
    private DownloadResponseHandler downloader;
    /**
     * Written by pause() and cancel() on other threads and read by run(), hence volatile.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;

    public DownloadThread(ChunkInfo downloadInfo, DownloadConfig downloadConfig, DownloadRetryCallback retryCallback) {
        this.downloadInfo = downloadInfo;
        this.downloadConfig = downloadConfig;
        if (downloadConfig != null) {
            this.connectionInfo = downloadConfig.getDownloadInfo();
        }
        this.retryCallback = retryCallback;
    }

    /**
     * Sets the flag first so run() sees it before its next attempt, then stops an in-flight
     * transfer through the current handler, if any.
     */
    public void pause() {
        // When PatchProxy reports a redirect for this method, the call goes through accessDispatch
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20518, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20518, new Class[0], Void.TYPE);
            return;
        }
        this.paused = true;
        if (this.downloader != null) {
            this.downloader.pause();
        }
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20519, new Class[0], Void.TYPE);
            return;
        }
        // Same pattern as pause(): the flag is seen by run() at its next check, and the handler
        // stops a transfer already under way.
        this.cancelled = true;
        if (this.downloader != null) {
            this.downloader.cancel();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20517, new Class[0], Void.TYPE);
            return;
        }
        // Lowers this worker's priority so chunk downloads yield to foreground work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // startOffset is the chunk's first byte; currentOffset later holds how many bytes an
        // attempt added beyond it.
        long startOffset = this.downloadInfo.getStartBytes();
        long currentOffset = 0;
        boolean connected = false;
        HttpConnection connection = null;
        try {
            while (true) {
                try {
                    // Checked at the top of each attempt, so a stop requested during a failed
                    // attempt ends the loop instead of reconnecting.
                    if (this.paused || this.cancelled) {
                        if (connection != null) {
                            connection.close();
                        }
                        return;
                    }
                    UrlRewriter urlRewriter = null;
                    DownloadExtension downloadExtension = this.downloadConfig.getExtension();
                    // The extension is used only when it is a UrlRewriter; it may rewrite the
                    // backup URL, which connect receives alongside the primary URL.
                    if (downloadExtension != null && (downloadExtension instanceof UrlRewriter)) {
                        urlRewriter = (UrlRewriter) downloadExtension;
                    }
                    String url = connectionInfo.getBackupUrl();
                    if (urlRewriter != null) {
                        url = urlRewriter.rewriteUrl(url, false);
                    }
                    // Reset per attempt so the catch block can tell a failure before the handler
                    // existed from one during the transfer.
                    connected = false;
                    List<HttpHeader> headers = SpeedChecker.buildHeaders(connectionInfo.getFilePath(), connectionInfo.getDownloadId(), this.downloadInfo);
                    HttpService httpService = DownloadComponents.getHttpService();
                    if (httpService == null) {
                        throw new BaseException(1022, new IOException("download can't continue, because httpService not exist"));
                    }
                    try {
                        connection = httpService.connect(connectionInfo.getUrl(), url, headers);
                    } catch (IOException e2) {
                        // SSL handshake failures map to code 1011 and any other IOException from
                        // connect to 1023; reading the response code below uses the same mapping.
                        if (e2 instanceof SSLHandshakeException) {
                            throw new BaseException(1011, e2);
                        } else {
                            throw new BaseException(1023, e2);
                        }
                    }
                    if (connection == null) {
                        throw new BaseException(1022, new IOException("download can't continue, firstConnection is null"));
                    }
                    try {
                        int responseCode = connection.getResponseCode();
                        if (!SpeedChecker.isSuccessCode(responseCode)) {
                            // A non-success status becomes code 1002 with the status in the
                            // message, e.g. "code is : 404".
                            throw new BaseException(1002, String.format("Http response error , code is : %s ", String.valueOf(responseCode)));
                        }
                    } catch (IOException e) {
                        if (e instanceof SSLHandshakeException) {
                            throw new BaseException(1011, e);
                        }
                        throw new BaseException(1023, e);
                    }
                    // The handler gets this thread and the same retry callback, so errors during
                    // the transfer reach the callback that run() consults.
                    this.downloader = new DownloadResponseHandler(connectionInfo, connection, this.downloadInfo, this, this.retryCallback);
                    connected = true;
                    // download() is skipped if a stop arrived while connecting; if a stop is
                    // requested while it runs, the handler is told again once it returns.
                    if (!this.paused && !this.cancelled) {
                        this.downloader.download();
                        if (this.cancelled) {
                            this.downloader.cancel();
                        } else if (this.paused) {
                            this.downloader.pause();
                        }
                    }
                    if (connection != null) {
                        connection.close();
                        return;
                    }
                    return;
                } catch (BaseException e3) {
                    // Non-retryable errors are reported once through onError and end the thread.
                    if (!this.retryCallback.isRetryable(e3)) {
                        this.retryCallback.onError(e3);
                        if (connection != null) {
                            connection.close();
                        }
                        return;
                    } else if (!connected) {
                        // A failure before a handler existed made no progress on this attempt, so
                        // checkRetry gets 0 bytes; RETURN ends the thread without onError, any
                        // other answer loops.
                        if (this.retryCallback.checkRetry(e3, 0) == RetryCheckStatus.RETURN) {
                            if (connection != null) {
                                connection.close();
                                return;
                            }
                            return;
                        }
                    } else if (this.downloader == null) {
                        this.retryCallback.onError(e3);
                        if (connection != null) {
                            connection.close();
                        }
                        return;
                    } else {
                        // Progress is counted from the chunk start: if the handler reports 1500
                        // and the chunk starts at 1000, checkRetry receives 500.
                        currentOffset = this.downloader.getDownloadedBytes() - startOffset;
                        if (this.retryCallback.checkRetry(e3, currentOffset) == RetryCheckStatus.RETURN) {
                            if (connection != null) {
                                connection.close();
                                return;
                            }
                            return;
                        }
                    }
                    // close the failed connection before the next attempt
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        } catch (Throwable t) {
            if (connection != null) {
                connection.close();
            }
            throw t;
        }
    }
}
