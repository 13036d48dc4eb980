/*
 * Static helpers that start file downloads, fetch a url into memory with a size cap, download
 * images from up to three candidate urls while logging each outcome, open urls or apps through
 * intents, and clear the WebView cache. Many methods also exist under several alias names that
 * forward to one shared implementation here or to an inherited BaseUtil helper. Methods that start
 * with a PatchProxy check return the dispatched result when a patch claims the call, and skip
 * their own body. The only state the class touches is the changeQuickRedirect slot and the
 * inherited appContext, which stands in when a caller passes no Context.
 */
package com.ss.android.newmedia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;

import com.bytedance.article.common.network.ErrorCode;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.util.ByteArrayBuffer;
import com.bytedance.frameworks.baselib.network.http.util.HttpCallback;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.Header;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.image.model.UrlItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.download.common.DownloadStarter;
import com.ss.android.newmedia.download.common.SystemDownloadHelper;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * All members are static, and unqualified calls such as sendTrackUrls, getUserAgent or isSameUrl
 * resolve to the inherited BaseUtil.
 */
public class AppUtil extends BaseUtil {
    /**
     * Every PatchProxy.isSupport and accessDispatch call in this class reads this slot; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Forwards with observeAppState true. That overload then calls the full version with fixed
     * flags, so the caller only controls the url, extra, name, headers, toast and stat JSON.
     */
    public static long startDownload(String url, String extra, Context context, boolean showToastWhenFailed, String name, List<Header> headers, JSONObject obj) {
        long ret;
        // Boolean arguments are boxed as Byte 1 or 0 to build the argument array. When isSupport
        // accepts the call, accessDispatch's result is returned and the normal path is skipped.
        if (PatchProxy.isSupport(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), name, headers, obj}, null, changeQuickRedirect, true, 19669, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, JSONObject.class}, Long.TYPE)) {
            ret = ((Long) PatchProxy.accessDispatch(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), name, headers, obj}, null, changeQuickRedirect, true, 19669, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, JSONObject.class}, Long.TYPE)).longValue();
        } else {
            ret = startDownload(url, extra, context, showToastWhenFailed, name, headers, true, obj);
        }
        return ret;
    }

    /**
     * Calls the full version with diffLogo and hide as true and autoOpen and observeAppState as
     * false, whatever flag value it received.
     */
    public static long startDownload(String url, String extra, Context context, boolean showToastWhenFailed, String name, List<Header> headers, boolean observeAppState, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), name, headers, new Byte(observeAppState ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19670, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), name, headers, new Byte(observeAppState ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19670, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        }
        return startDownload(url, extra, context, showToastWhenFailed, name, headers, true, true, false, false, obj);
    }

    /**
     * The core start routine. It returns a download id of zero or more on success and -1 on any
     * failure. It picks the in-app download manager or the system DownloadManager from the
     * BaseAppData setting.
     */
    public static long startDownload(String url, String extra, Context context, boolean showToastWhenFailed, String name, List<Header> headers, boolean diffLogo, boolean hide, boolean autoOpen, boolean observeAppState, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), name, headers, new Byte(diffLogo ? (byte) 1 : (byte) 0), new Byte(hide ? (byte) 1 : (byte) 0), new Byte(autoOpen ? (byte) 1 : (byte) 0), new Byte(observeAppState ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19671, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), name, headers, new Byte(diffLogo ? (byte) 1 : (byte) 0), new Byte(hide ? (byte) 1 : (byte) 0), new Byte(autoOpen ? (byte) 1 : (byte) 0), new Byte(observeAppState ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19671, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, String.class, List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        } else if (StringUtils.isEmpty(url) || context == null) {
            // An empty url or a null context returns -1 before any stat is logged.
            return -1;
        } else {
            // The stat JSON is logged as soon as the inputs pass the check, so it is sent even
            // when starting the download then fails.
            handleDownloadExtra(context, obj);
            long downloadId;
            // Exactly one path runs; a failure in the in-app manager does not fall back to the
            // system downloader.
            if (BaseAppData.inst().isAllowInsideDownloadManager()) {
                // hide and autoOpen reach only this in-app starter.
                downloadId = DownloadStarter.startDownload(url, extra, showToastWhenFailed, context, name, headers, diffLogo, hide, autoOpen);
                // A negative id from either starter is folded into -1, so callers need only test
                // for -1.
                if (downloadId >= 0) {
                    return downloadId;
                }
                return -1;
            }
            // The system path receives diffLogo but not hide or autoOpen.
            downloadId = SystemDownloadHelper.startSystemDownload(url, extra, showToastWhenFailed, context, name, headers, diffLogo);
            if (downloadId >= 0) {
                return downloadId;
            }
            return -1;
        }
    }

    /**
     * The second argument lands in the extra slot of the seven-argument overload, and name and
     * headers become null. For example, startDownload(u, "x", ctx, true, j) ends as the full
     * version with extra "x", name null, headers null, diffLogo and hide true.
     */
    public static long startDownload(String url, String name, Context context, boolean showToastWhenFailed, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{url, name, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19666, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, name, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19666, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        }
        return startDownload(url, name, context, showToastWhenFailed, null, null, obj);
    }

    /**
     * Same as the next overload with observeAppState fixed to false; name and headers are null.
     */
    public static long startDownload(String url, String extra, Context context, boolean showToastWhenFailed, boolean diffLogo, boolean hide, boolean autoOpen, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), new Byte(diffLogo ? (byte) 1 : (byte) 0), new Byte(hide ? (byte) 1 : (byte) 0), new Byte(autoOpen ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19667, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), new Byte(diffLogo ? (byte) 1 : (byte) 0), new Byte(hide ? (byte) 1 : (byte) 0), new Byte(autoOpen ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19667, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        }
        return startDownload(url, extra, context, showToastWhenFailed, null, null, diffLogo, hide, autoOpen, false, obj);
    }

    /**
     * Keeps the caller's diffLogo, hide and autoOpen and passes null name and headers to the full
     * version.
     */
    public static long startDownload(String url, String extra, Context context, boolean showToastWhenFailed, boolean diffLogo, boolean hide, boolean autoOpen, boolean observeAppState, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), new Byte(diffLogo ? (byte) 1 : (byte) 0), new Byte(hide ? (byte) 1 : (byte) 0), new Byte(autoOpen ? (byte) 1 : (byte) 0), new Byte(observeAppState ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19668, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, extra, context, new Byte(showToastWhenFailed ? (byte) 1 : (byte) 0), new Byte(diffLogo ? (byte) 1 : (byte) 0), new Byte(hide ? (byte) 1 : (byte) 0), new Byte(autoOpen ? (byte) 1 : (byte) 0), new Byte(observeAppState ? (byte) 1 : (byte) 0), obj}, null, changeQuickRedirect, true, 19668, new Class[]{String.class, String.class, Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSONObject.class}, Long.TYPE)).longValue();
        }
        return startDownload(url, extra, context, showToastWhenFailed, null, null, diffLogo, hide, autoOpen, observeAppState, obj);
    }

    /**
     * Fetches url into memory and reports the outcome in a DownloadResponse. code holds the HTTP
     * status, 20 when the body exceeds maxCount, or a derived error code. body and contentType are
     * set only when a 200 response was read to its end.
     */
    public static DownloadResponse requestUrl(String url, int maxCount, List<Header> list) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(maxCount), list}, null, changeQuickRedirect, true, 19680, new Class[]{String.class, Integer.TYPE, List.class}, DownloadResponse.class)) {
            return (DownloadResponse) PatchProxy.accessDispatch(new Object[]{url, new Integer(maxCount), list}, null, changeQuickRedirect, true, 19680, new Class[]{String.class, Integer.TYPE, List.class}, DownloadResponse.class);
        }
        DownloadResponse result = new DownloadResponse(url);
        // An empty url returns with this initial code. Otherwise it is replaced by the status code
        // or, on a throw, by an error code.
        result.code = 18;
        if (StringUtils.isEmpty(url)) {
            return result;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts and headers are applied before connect(), because HttpURLConnection rejects
            // request properties once it is connected.
            NetworkUtils2.setTimeouts(conn);
            if (list != null) {
                for (Header header : list) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            conn.connect();
            result.code = conn.getResponseCode();
            // getURL reflects any redirect that was followed. charset is set only when that
            // differs from the requested url and is not empty.
            String location = conn.getURL().toString();
            if (!(StringUtils.isEmpty(location) || url.equals(location))) {
                result.charset = location;
            }
            // A non-200 status returns that status as code with no body and no stream opened.
            if (result.code == 200) {
                int contentLength = conn.getContentLength();
                // A maxCount of zero or below disables both size checks. A Content-Length of -1
                // (unknown) skips this early check and leaves the loop below to enforce the cap.
                // For example, with maxCount 1000 and Content-Length 5000, the result is code 20
                // without reading.
                if (maxCount > 0 && contentLength >= 0 && maxCount < contentLength) {
                    // declared body is larger than allowed
                    result.code = 20;
                } else {
                    is = conn.getInputStream();
                    // Content-Encoding gzip is unpacked here, so maxCount is compared with the
                    // decompressed size inside the loop.
                    if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                        is = new GZIPInputStream(is);
                    }
                    // Chunks of up to 4096 bytes are appended to a growing buffer until read
                    // returns -1.
                    ByteArrayBuffer output = new ByteArrayBuffer(4096);
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int n = is.read(buffer);
                        // End of stream is the only place body and contentType are filled.
                        if (n <= 0) {
                            result.body = output.toByteArray();
                            result.contentType = conn.getContentType();
                            break;
                        }
                        output.append(buffer, 0, n);
                        // Covers servers that omit or understate Content-Length. For example, with
                        // maxCount 10000, after three 4096-byte chunks output holds 12288 bytes,
                        // so code becomes 20 and body stays unset.
                        if (maxCount > 0 && output.length() > maxCount) {
                            result.code = 20;
                            // Closed and nulled here so the finally block does not close it a
                            // second time.
                            is.close();
                            is = null;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, from a malformed url to a read error, replaces the status with the
            // code ErrorCode derives from it using appContext.
            result.code = ErrorCode.getErrorCode(appContext, e);
        } finally {
            // Stream and connection are released on every path, and close or disconnect errors are
            // ignored so they cannot mask the result.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Builds a throwaway WebView only to call clearCache(true). The WebView cache is per
     * application, so this also empties the cache of any other WebView and removes disk files. A
     * null context does nothing, and any exception is swallowed.
     */
    public static void clearWebViewCache(Context activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 19672, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 19672, new Class[]{Activity.class}, Void.TYPE);
        } else if (activity != null) {
            try {
                long begin = System.currentTimeMillis();
                WebView wv = new WebView(activity);
                wv.clearCache(true);
                wv.destroy();
                // Logs the elapsed milliseconds of the clear for debugging.
                Logger.d("AppUtil", "clear webview cache done " + (System.currentTimeMillis() - begin));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts an ImageSaveTask for imageInfo and returns without waiting for it here; a null
     * imageInfo or cache does nothing.
     */
    public static void downloadImageAsync(Context context, ImageInfo imageInfo, BitmapUtils cache, boolean forPreload) {
        if (PatchProxy.isSupport(new Object[]{context, imageInfo, cache, new Byte(forPreload ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19683, new Class[]{Context.class, ImageInfo.class, BitmapUtils.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageInfo, cache, new Byte(forPreload ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19683, new Class[]{Context.class, ImageInfo.class, BitmapUtils.class, Boolean.TYPE}, Void.TYPE);
        } else if (imageInfo != null && cache != null) {
            Context appContext;
            if (context != null) {
                // Only the application context is handed to the task, so the task does not hold on
                // to an Activity passed in. A null context gives the task null.
                appContext = context.getApplicationContext();
            } else {
                appContext = null;
            }
            new ImageSaveTask(false, appContext, imageInfo, cache, forPreload).start();
        }
    }

    /**
     * Copies the raw bytes of a bitmap drawable resource into msg.thumbData. Nothing happens for a
     * null context or message, a resId of zero or below, or a drawable that is not a
     * BitmapDrawable, such as a vector or XML drawable.
     */
    public static void setThumbData(Context context, WXMediaMessage msg, int resId) {
        if (PatchProxy.isSupport(new Object[]{context, msg, new Integer(resId)}, null, changeQuickRedirect, true, 19682, new Class[]{Context.class, WXMediaMessage.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, msg, new Integer(resId)}, null, changeQuickRedirect, true, 19682, new Class[]{Context.class, WXMediaMessage.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // The getDrawable check makes sure the raw resource bytes are an encoded bitmap file
            // before they are used as thumbnail data.
            if (context != null && msg != null && resId > 0 && (context.getResources().getDrawable(resId) instanceof BitmapDrawable)) {
                InputStream is = context.getResources().openRawResource(resId);
                try {
                    byte[] bytes = new byte[16384];
                    // Only one read is made into a 16384-byte buffer.
                    int length = is.read(bytes, 0, bytes.length);
                    // Fewer than 16384 bytes copies exactly that many into thumbData; a full
                    // buffer leaves thumbData as it was. An empty resource makes read return -1,
                    // and new byte[-1] then throws NegativeArraySizeException, which the outer
                    // catch prints.
                    if (length < 16384) {
                        byte[] data = new byte[length];
                        System.arraycopy(bytes, 0, data, 0, length);
                        msg.thumbData = data;
                    }
                } finally {
                    // Closed on every path of the read, including the throw from an empty
                    // resource.
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes savePath a second time as the refer argument.
     */
    public static boolean downloadImage(Context context, int maxCount, String urlPrefix, String url, String ext, String filename, String savePath, HttpCallback<String> callback, HttpHelper httpHelper) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxCount), urlPrefix, url, ext, filename, savePath, callback, httpHelper}, null, changeQuickRedirect, true, 19673, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, HttpHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxCount), urlPrefix, url, ext, filename, savePath, callback, httpHelper}, null, changeQuickRedirect, true, 19673, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, HttpHelper.class}, Boolean.TYPE)).booleanValue();
        }
        return downloadImage(context, maxCount, urlPrefix, url, ext, filename, savePath, callback, savePath, httpHelper);
    }

    /**
     * Turns urlPrefix and url into a candidate UrlItem list through ImageInfo.extractImageUrlList.
     * urlPrefix also becomes the key, which the next overload uses only in its debug log.
     */
    public static boolean downloadImage(Context context, int maxCount, String urlPrefix, String url, String ext, String filename, String savePath, HttpCallback<String> callback, String refer, HttpHelper httpHelper) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxCount), urlPrefix, url, ext, filename, savePath, callback, refer, httpHelper}, null, changeQuickRedirect, true, 19674, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxCount), urlPrefix, url, ext, filename, savePath, callback, refer, httpHelper}, null, changeQuickRedirect, true, 19674, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, HttpCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)).booleanValue();
        }
        return downloadImage(context, maxCount, urlPrefix, ImageInfo.extractImageUrlList(urlPrefix, url), ext, filename, savePath, callback, refer, httpHelper);
    }

    /**
     * Downloads one image into dir/fileName, trying the list's candidate urls in order. It returns
     * true on the first success and false on a plain failure, an offline state or when the
     * candidates run out. It throws only errors that are neither IOException nor
     * HttpResponseException. Each attempt is logged through AppLog with its time, size and status.
     */
    public static boolean downloadImage(Context context, int maxSize, String key, List<UrlItem> urlList, String dir, String extra, String fileName, HttpCallback<String> callback, String refer, HttpHelper httpHelper) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxSize), key, urlList, dir, extra, fileName, callback, refer, httpHelper}, null, changeQuickRedirect, true, 19675, new Class[]{Context.class, Integer.TYPE, String.class, List.class, String.class, String.class, String.class, HttpCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxSize), key, urlList, dir, extra, fileName, callback, refer, httpHelper}, null, changeQuickRedirect, true, 19675, new Class[]{Context.class, Integer.TYPE, String.class, List.class, String.class, String.class, String.class, HttpCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)).booleanValue();
        }
        if (maxSize <= 0) {
            // A maxSize of zero or below becomes 20971520 bytes (20 MiB).
            maxSize = 20971520;
        }
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }
        if (context == null) {
            // When even appContext is null, the network checks, the failure counting and the
            // network sampling below are all skipped.
            context = appContext;
        }
        int tryCount = 0;
        for (UrlItem item : urlList) {
            if (item == null) {
                continue;
            }
            String imageUrl = item.url;
            if (StringUtils.isEmpty(imageUrl)) {
                continue;
            }
            // Only non-null items with a non-empty url count as tries. For example, with [null,
            // "", a, b, c, d], a, b and c are tried, and reaching d returns false without trying
            // it.
            tryCount++;
            // at most three candidate urls are tried
            if (tryCount > 3) {
                return false;
            }
            if (Logger.debug()) {
                Logger.v("AppUtil", "try image: " + key + " " + imageUrl);
            }
            // One-element arrays act as out parameters; downloadFile fills in the url it ended at
            // and the content length for the logs.
            String[] finalUrl = new String[1];
            int[] contentLength = new int[1];
            long beginTime = System.currentTimeMillis();
            try {
                // Going offline stops the whole loop at once, with no log record.
                if (context != null && !NetworkUtils2.isNetworkAvailable(context)) {
                    return false;
                }
                boolean success = NetworkUtils2.downloadFile(maxSize, imageUrl, dir, extra, fileName, callback, refer, httpHelper, item.params, finalUrl, contentLength);
                long cost = System.currentTimeMillis() - beginTime;
                if (!success) {
                    // A failed download is returned at once without trying the next candidate. It
                    // is logged with status 1 unless httpHelper reports it was cancelled.
                    if (httpHelper == null || !httpHelper.isCanceled()) {
                        AppLog.recordImageLoad(imageUrl, cost, contentLength[0], 1, finalUrl[0], null);
                    }
                    return false;
                }
                try {
                    // On success the saved file's size is added to the global cache size counter.
                    // Any error in this bookkeeping is ignored so it cannot turn a success into a
                    // failure.
                    File f = new File(dir, fileName);
                    if (f.isFile()) {
                        long len = f.length();
                        if (len > 0) {
                            BaseAppData.globalCacheSize.addAndGet(len);
                            // When the server gave no usable content length, the file size is
                            // logged instead, as long as it fits in an int (below
                            // Integer.MAX_VALUE).
                            if (contentLength[0] <= 0 && len < 2147483647L) {
                                contentLength[0] = (int) len;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                AppLog.recordImageLoad(imageUrl, cost, contentLength[0], 200, finalUrl[0], null);
                AppLog.countImageSuccess();
                // Without a context the network type cannot be read, so sampling is skipped.
                if (context == null) {
                    return true;
                }
                // sample roughly 30% of successful loads with the network type
                if (new Random().nextInt(10) < 3) {
                    int networkType = NetworkUtils2.getNetworkType(context).getValue();
                    // A network type value of 0 is not sampled.
                    if (networkType != 0) {
                        AppLog.recordImageNetworkSample(imageUrl, networkType, cost);
                    }
                }
                return true;
            } catch (Throwable e) {
                long cost = System.currentTimeMillis() - beginTime;
                // AppLog derives the status from the throwable and finalUrl; the same status feeds
                // both the load record and the failure record below.
                int status = AppLog.getErrorStatus(e, finalUrl);
                AppLog.recordImageLoad(imageUrl, cost, contentLength[0], status, finalUrl[0], e);
                if (AppLog.shouldReportImageError()) {
                    AppLog.reportException(e, imageUrl, "image_report");
                }
                // SocketException and SocketTimeoutException are IOException subclasses, so only
                // IOException and HttpResponseException are retried. Anything else is rethrown
                // after it has been logged.
                if (!(e instanceof SocketException) && !(e instanceof IOException) && !(e instanceof SocketTimeoutException) && !(e instanceof HttpResponseException)) {
                    throw e;
                }
                if (context == null) {
                    // With no context a retryable error still ends the loop, so only the first
                    // candidate is ever tried.
                    return false;
                }
                AppLog.countImageFailure();
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    return false;
                }
                NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
                int networkType = 0;
                // A null or NONE network type is recorded as 0.
                if (type != null && type != NetworkUtils.NetworkType.NONE) {
                    networkType = type.getValue();
                }
                AppLog.recordImageFailure(imageUrl, networkType, status);
                Logger.v("AppUtil", "failed to load image: " + imageUrl + " " + e);
            }
        }
        // Reached when every item was null or empty, or when every counted candidate failed by a
        // retryable exception.
        return false;
    }

    /**
     * Tries three ways in order and returns true at the first that starts something. First it
     * opens webUrl as an app, then it sends an intent with action "com.ss.android.sdk." plus url's
     * scheme, then it sends a plain intent carrying url as data. It returns false when webUrl
     * fails and url is empty, or when every step fails.
     */
    public static boolean openUrl(Context context, String webUrl, String url) {
        boolean opened = true;
        if (PatchProxy.isSupport(new Object[]{context, webUrl, url}, null, changeQuickRedirect, true, 19685, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, webUrl, url}, null, changeQuickRedirect, true, 19685, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isEmpty(webUrl) || !AppInstallUtils.tryOpenApp(context, webUrl)) {
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                Intent intent = new Intent("com.ss.android.sdk." + scheme);
                if (AppInstallUtils.tryStartIntent(context, intent)) {
                    return true;
                }
                intent = new Intent();
                // Marks intents for the app's own scheme with is_from_self so the receiving screen
                // can tell them apart.
                if (LocalSchemeHelper.isSelfScheme(scheme)) {
                    intent.putExtra("is_from_self", true);
                }
                intent.setData(uri);
                if (AppInstallUtils.tryStartIntent(context, intent)) {
                    return true;
                }
            }
            // Reached only when webUrl did not open an app and neither intent could be started.
            opened = false;
        }
        return opened;
    }

    /**
     * Downloads the image only when neither the full image nor the thumbnail is cached and the
     * network is up. When isThumbReuse is set, the image is then saved to the gallery whether or
     * not a download happened. All errors are logged and swallowed.
     */
    public static void redownloadImage(Context context, ImageInfo imageInfo, BitmapUtils cache, boolean isThumbReuse) {
        if (PatchProxy.isSupport(new Object[]{context, imageInfo, cache, new Byte(isThumbReuse ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19684, new Class[]{Context.class, ImageInfo.class, BitmapUtils.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageInfo, cache, new Byte(isThumbReuse ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19684, new Class[]{Context.class, ImageInfo.class, BitmapUtils.class, Boolean.TYPE}, Void.TYPE);
        } else if (imageInfo != null && cache != null) {
            try {
                boolean cache_valid;
                String key = imageInfo.mKey;
                // The full-image path and the thumbnail path both come from cache for the same
                // key.
                String cachePath = cache.getCachePath(key);
                String thumbPath = cache.getThumbPath(key);
                File file = new File(cachePath);
                File thumbFile = new File(thumbPath);
                // Either file counts as cached, so a thumbnail alone is enough to skip the
                // download.
                if (file.isFile() || thumbFile.isFile()) {
                    cache_valid = true;
                } else {
                    cache_valid = false;
                }
                if (cache_valid) {
                    if (isThumbReuse) {
                        cache.saveImage(context, key, imageInfo.mUri);
                    }
                }
                boolean networkAvailable = NetworkUtils2.isNetworkAvailable(context);
                if (!cache_valid && networkAvailable) {
                    // A null context makes downloadImage fall back to appContext. The boolean
                    // result is not checked, so saveImage below runs even when every candidate
                    // failed.
                    downloadImage(null, 20971520, imageInfo.mUri, imageInfo.mUrlList, cache.getDirPath(key), cache.getReferer(key), cache.getFileName(key), null, null, null);
                    if (isThumbReuse) {
                        cache.saveImage(context, key, imageInfo.mUri);
                    }
                }
            } catch (Throwable e) {
                Logger.d("AppUtil", e.getMessage());
            }
        }
    }

    /**
     * Asks LocalSchemeHelper.canHandle with no second url.
     */
    public static boolean isSchemeSupported(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, 19686, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, true, 19686, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return LocalSchemeHelper.canHandle(context, url, null);
    }

    /**
     * Same check as openUrl(context, webUrl, url) in the form LocalSchemeHelper.canHandle
     * understands. It only tests and opens nothing.
     */
    public static boolean canOpenUrl(Context context, String webUrl, String url) {
        if (PatchProxy.isSupport(new Object[]{context, webUrl, url}, null, changeQuickRedirect, true, 19687, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, webUrl, url}, null, changeQuickRedirect, true, 19687, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return LocalSchemeHelper.canHandle(context, webUrl, url);
    }

    /**
     * Logs the download's extra JSON (label and ext_json) as a download stat before the download
     * starts.
     */
    public static void handleDownloadExtra(Context context, JSONObject extra) {
        // Called by the full startDownload after its url and context check and before either
        // downloader starts.
        sendDownloadStat(context, extra);
    }

    /**
     * Logs an open-in-browser event; the JSON has the same label/ext_json form as a download stat.
     */
    public static void handleBrowserEvent(Context context, JSONObject event) {
        // Shares sendDownloadStat with handleDownloadExtra, so both events are logged the same
        // way.
        sendDownloadStat(context, event);
    }

    /**
     * Appends the inherited app-log query parameters to url in place.
     */
    public static void appendCommonParams(StringBuilder url) {
        addAppLogParams(url);
    }

    /**
     * full is passed unchanged to addAppLogParams.
     */
    public static void appendCommonParams(StringBuilder url, boolean full) {
        addAppLogParams(url, full);
    }

    /**
     * The url with the app's common query parameters, as a Uri.
     */
    public static Uri buildUri(Context context, String url) {
        // An empty url gives null; the context is not read.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // The true argument is passed to AppLog.addCommonParams, and the returned url string is
        // parsed as is.
        return Uri.parse(AppLog.addCommonParams(url, true));
    }

    /**
     * Alias of the inherited isSameUrl.
     */
    public static boolean isUrlMatch(String url, String other) {
        return isSameUrl(url, other);
    }

    /**
     * True when both urls parse and name the same host.
     */
    public static boolean isSameHost(String url, String other) {
        // An empty url on either side, or a parse error, gives false.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(other)) {
            return false;
        }
        try {
            String host = Uri.parse(url).getHost();
            return host != null && host.equals(Uri.parse(other).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * isRetryableError and shouldRetry both answer with the inherited isRetryStatusCode.
     */
    public static boolean isRetryableError(int errorCode) {
        return isRetryStatusCode(errorCode);
    }

    public static boolean shouldRetry(int errorCode) {
        return isRetryStatusCode(errorCode);
    }

    /**
     * getWebViewUserAgent and takeScreenshot both return the inherited getUserAgent for the
     * WebView.
     */
    public static String getWebViewUserAgent(Context context, WebView webView) {
        return getUserAgent(context, webView);
    }

    /**
     * The user agent to hand on with a url that leaves the page (the WebView's own, else the
     * default one).
     */
    public static String takeScreenshot(Context context, WebView webView) {
        return getUserAgent(context, webView);
    }

    /**
     * logWebView and logBackForwardList both forward to the inherited onWebViewEvent with the same
     * arguments.
     */
    public static void logWebView(WebView webView, String tag, String event) {
        onWebViewEvent(webView, tag, event);
    }

    public static void logBackForwardList(WebView webView, String tag, String event) {
        onWebViewEvent(webView, tag, event);
    }

    /**
     * Alias of appendHeaders below.
     */
    public static void addCustomHeaders(List<Header> headers, String userAgent, JSONObject wapHeaders) {
        appendHeaders(headers, userAgent, wapHeaders);
    }

    /**
     * Header form of fillHeaderList: one header per non-empty JSON key and value, then the user
     * agent when it is not empty. A null list does nothing.
     */
    public static void appendHeaders(List<Header> headers, String userAgent, JSONObject extraHeaders) {
        if (headers == null) {
            return;
        }
        if (extraHeaders != null) {
            // Keys are visited in the JSONObject's own iteration order, and each pair is appended
            // in that order.
            java.util.Iterator<String> keys = extraHeaders.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString returns an empty string for a missing key, and that empty value is
                // skipped by the check below.
                String value = extraHeaders.optString(key);
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    headers.add(new Header(key, value));
                }
            }
        }
        if (!StringUtils.isEmpty(userAgent)) {
            // The User-Agent header is added last. A "User-Agent" key in the JSON is not removed,
            // so both headers can end up in the list.
            headers.add(new Header("User-Agent", userAgent));
        }
    }

    /**
     * Alias of setThumbData.
     */
    public static void setDefaultThumb(Context context, WXMediaMessage msg, int resId) {
        setThumbData(context, msg, resId);
    }

    /**
     * Forwards a single tracking url, with encode, to the inherited sendTrackUrl.
     */
    public static void report(String url, Context context, boolean encode) {
        sendTrackUrl(url, context, encode);
    }

    /**
     * Forwards the url list with the ad id, log extra and encode flag to the five-argument
     * sendTrackUrls.
     */
    public static void report(List<String> urls, Context context, long adId, String logExtra, boolean encode) {
        sendTrackUrls(urls, context, adId, logExtra, encode);
    }

    /**
     * Forwards a single url to the two-argument sendTrackUrl.
     */
    public static void handleUrl(String url, Context context) {
        sendTrackUrl(url, context);
    }

    /**
     * This and the next six methods all forward to the two-argument sendTrackUrls.
     */
    public static void reportTrackUrls(List<String> urls, Context context) {
        sendTrackUrls(urls, context);
    }

    public static void sendShowTrackUrls(List<String> urls, Context context) {
        sendTrackUrls(urls, context);
    }

    /**
     * Same forwarding as sendShowTrackUrls; the name carries no different behaviour.
     */
    public static void sendAdTrack(List<String> urls, Context context) {
        sendTrackUrls(urls, context);
    }

    public static void sendTrackingUrls(List<String> urls, Context context) {
        sendTrackUrls(urls, context);
    }

    public static void trackUrls(List<String> urls, Context context) {
        sendTrackUrls(urls, context);
    }

    /**
     * Despite its name, this only sends the given tracking urls, like the methods above.
     */
    public static void preloadAds(List<String> trackUrls, Context context) {
        sendTrackUrls(trackUrls, context);
    }

    /** Saves to the whole path ext through the folder of the temp path filename; savePath, the external copy, is only read by the caller. */
    public static boolean downloadFile(Context context, int maxCount, String urlPrefix, String url, String ext, String filename, String savePath, HttpCallback<String> callback, HttpHelper httpHelper) throws Throwable {
        // Reaches the core downloadImage with dir as the parent of filename, extra as the parent
        // of ext, fileName as the name part of ext, and refer null. For example, filename
        // "/t/a.tmp" and ext "/d/p.jpg" give a saved file checked as /t/p.jpg.
        return downloadImage(context, maxCount, urlPrefix, url, new File(filename).getParent(), new File(ext).getParent(), new File(ext).getName(), callback, null, httpHelper);
    }

    /** Saves to the whole path savePath, in the folder ext. */
    public static boolean downloadFile(Context context, int maxCount, String urlPrefix, String url, String ext, String filename, String savePath, HttpCallback<String> callback, String refer, RequestContext requestContext) throws Throwable {
        // Reaches the core with dir ext, extra filename, fileName as the name part of savePath,
        // and no HttpHelper. For example, ext "/c" and savePath "/x/y.jpg" give /c/y.jpg.
        return downloadImage(context, maxCount, urlPrefix, url, ext, filename, new File(savePath).getName(), callback, refer, (HttpHelper) null);
    }

    /**
     * Opens url through the deep-link rules of LocalSchemeHelper (web page, own scheme, other
     * app); no fallback package.
     */
    public static boolean openUrl(Context context, String url) {
        // Passes a null package to LocalSchemeHelper.openUrl.
        return LocalSchemeHelper.openUrl(context, url, null);
    }

    /**
     * openSchema, startActivityByUrl and startAdsAppActivity are all aliases of openUrl(context,
     * url).
     */
    public static boolean openSchema(Context context, String url) {
        return openUrl(context, url);
    }

    public static boolean startActivityByUrl(Context context, String url) {
        return openUrl(context, url);
    }

    public static boolean startAdsAppActivity(Context context, String url) {
        return openUrl(context, url);
    }

    /**
     * Same as openUrl(context, url) but hands packageName to LocalSchemeHelper.
     */
    public static boolean openUrlWithPackage(Context context, String url, String packageName) {
        return LocalSchemeHelper.openUrl(context, url, packageName);
    }

    /**
     * True when packageName is installed and one of its activities takes url.
     */
    public static boolean canOpenWithPackage(Context context, String packageName, String url) {
        // Any null or empty input, or a package that is not installed, gives false before an
        // intent is built.
        if (context == null || StringUtils.isEmpty(packageName) || StringUtils.isEmpty(url)
                || !AppInstallUtils.isAppInstalled(context, packageName)) {
            return false;
        }
        // An ACTION_VIEW intent limited to packageName is only tested for a matching activity,
        // never started.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        return AppInstallUtils.isIntentAvailable(context, intent);
    }
}
