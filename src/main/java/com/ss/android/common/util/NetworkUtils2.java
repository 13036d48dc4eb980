/*
 * Static helpers that each build an OkHttp Request.Builder and pass it to the private execute.
 * Execute runs the call, reads the whole body into memory with an optional size cap, and the
 * callers decode the bytes as UTF-8. The many aliases lead into three paths: the eight-argument
 * executeGet, the form executePost and the byte executePost. downloadFile streams to a temporary
 * file instead. The state queries read ConnectivityManager and TelephonyManager, map the result to
 * a NetworkType and then to the short "ac" strings.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.client.OkHttpClientFactory;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.util.HttpCallback;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.HeaderGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's plain HTTP access (GET, form POST, byte POST, file download) and network state
 * queries. Requests go through the shared OkHttp client; the common query parameters come from
 * AppLog.
 */
public class NetworkUtils2 {
    /**
     * client() asks this factory for the OkHttpClient, so every request and download here gets its
     * client from the same place.
     */
    private static final OkHttpClientFactory CLIENT_FACTORY = new OkHttpClientFactory();
    /**
     * Volatile so that a value set on one thread is seen by request threads without locking.
     */
    private static volatile String sUserAgent;
    private static volatile int sDnsMapping;
    /**
     * Holds the application context and not the caller's, so an Activity passed to init is not
     * kept alive.
     */
    private static Context sContext;

    /**
     * Protected so that the alias classes can extend it while callers still use only the static
     * members.
     */
    protected NetworkUtils2() {
    }

    public static void init(Context context) {
        // A null context is ignored and the earlier value is kept.
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    /**
     * 0 turns the server's DNS mapping off; other values are kept for the host resolver.
     */
    public static void setDnsMapping(int mapping) {
        sDnsMapping = mapping;
    }

    public static int getDnsMapping() {
        return sDnsMapping;
    }

    /**
     * Sets 15000 ms, that is 15 seconds, for both connecting and reading, and ignores null. It
     * applies only to callers' own HttpURLConnections, since the requests here go through OkHttp.
     */
    public static void setTimeouts(HttpURLConnection conn) {
        if (conn != null) {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
        }
    }

    // ---- network state ----

    public static boolean isNetworkAvailable(Context context) {
        // Any failure, including a null context, gives false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifi(Context context) {
        // getNetworkType answers MOBILE when it fails, so a failure reads as "not wifi" here.
        return getNetworkType(context) == NetworkUtils.NetworkType.WIFI;
    }

    public static boolean is2G(Context context) {
        return getNetworkType(context) == NetworkUtils.NetworkType.MOBILE_2G;
    }

    /**
     * The checks run in order: no active or unavailable network gives NONE, wifi gives WIFI, and
     * any other non-mobile transport gives MOBILE. Only a mobile link is then split by its
     * telephony subtype. For example, TYPE_MOBILE with NETWORK_TYPE_HSPA gives MOBILE_3G, which
     * toAccessType turns into "3g".
     */
    public static NetworkUtils.NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NetworkUtils.NetworkType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkUtils.NetworkType.WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkUtils.NetworkType.MOBILE;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a TelephonyManager the subtype counts as unknown, which falls to the default
            // MOBILE.
            switch (tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkUtils.NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkUtils.NetworkType.MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkUtils.NetworkType.MOBILE_4G;
                default:
                    return NetworkUtils.NetworkType.MOBILE;
            }
        } catch (Exception e) {
            // Errors answer MOBILE, not NONE, so a failed check still reads as connected.
            return NetworkUtils.NetworkType.MOBILE;
        }
    }

    /**
     * The "ac" value of requests: wifi, 2g, 3g, 4g, mobile or "" without a network.
     */
    public static String toAccessType(NetworkUtils.NetworkType type) {
        // Null maps to "", the same as NONE, which reaches the default branch.
        if (type == null) {
            return "";
        }
        switch (type) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    public static String getNetworkAccessType(Context context) {
        return toAccessType(getNetworkType(context));
    }

    public static String getNetworkTypeName(Context context) {
        return getNetworkAccessType(context);
    }

    public static String getNetworkTypeName(NetworkUtils.NetworkType type) {
        return toAccessType(type);
    }

    public static String getMobileNetworkName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator's display name; null when there is no telephony service or the lookup
            // fails.
            return tm == null ? null : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMobileCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The numeric operator code (MCC followed by MNC); null when there is no telephony
            // service or the lookup fails.
            return tm == null ? null : tm.getNetworkOperator();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- common parameters ----

    public static String addCommonParams(String url, boolean full) {
        // The url and the flag go straight to AppLog, which decides which parameters are added.
        return AppLog.addCommonParams(url, full);
    }

    public static void putCommonParams(List<NameValuePair> params, boolean full) {
        AppLog.putCommonParams(params, full);
    }

    /**
     * Same as putCommonParams; kept as a second name.
     */
    public static void addCommonParams(List<NameValuePair> params, boolean full) {
        putCommonParams(params, full);
    }

    // ---- cache headers ----

    /**
     * Makes the request conditional on the cached copy named by its ETag and last-modified time.
     */
    public static void addCacheHeaders(List<Header> headers, String etag, String lastModified) {
        // A null list is ignored, and empty values add no header. Headers are appended, so
        // existing entries are not replaced.
        if (headers == null) {
            return;
        }
        if (etag != null && etag.length() > 0) {
            headers.add(new BasicHeader("If-None-Match", etag));
        }
        if (lastModified != null && lastModified.length() > 0) {
            headers.add(new BasicHeader("If-Modified-Since", lastModified));
        }
    }

    /**
     * The max-age of the Cache-Control header in seconds, or -1 when there is none.
     */
    public static long getMaxAge(HeaderGroup headers) {
        // Only the first Cache-Control header is read. Its comma-separated directives are scanned
        // for max-age, so "public, max-age=600" gives 600, and "no-store" gives -1.
        Header header = headers == null ? null : headers.getFirstHeader("Cache-Control");
        if (header == null || header.getValue() == null) {
            return -1;
        }
        for (String part : header.getValue().split(",")) {
            part = part.trim();
            if (part.startsWith("max-age=")) {
                try {
                    // The first max-age decides the result: "max-age=abc" returns -1 at once, and
                    // later directives are not looked at.
                    return Long.parseLong(part.substring(8).trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static long getContentLength(HeaderGroup headers) {
        // Reads only the first Content-Length header; a missing header or a value that is not a
        // number gives -1.
        Header header = headers == null ? null : headers.getFirstHeader("Content-Length");
        if (header == null || header.getValue() == null) {
            return -1;
        }
        try {
            return Long.parseLong(header.getValue().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Splits "text/html; charset=utf-8" into its mime type and charset; the charset is null when
     * absent.
     */
    public static Pair<String, String> parseContentType(String contentType) {
        // A null string gives a null pair, not a pair of nulls.
        if (contentType == null) {
            return null;
        }
        String[] parts = contentType.split(";");
        // split always returns at least one element, so parts[0] exists; an empty string gives the
        // mime type "".
        String mimeType = parts[0].trim();
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            // The "charset=" key is matched in any case and its value is kept as written, so
            // "application/json;Charset=GBK" gives ("application/json", "GBK"). If there are
            // several, the last one wins.
            if (part.toLowerCase().startsWith("charset=")) {
                charset = part.substring(8).trim();
            }
        }
        return new Pair<>(mimeType, charset);
    }

    // ---- requests ----

    public static String executeGet(int maxLength, String url) throws Exception {
        // The short form adds the common parameters, accepts gzip and checks the status.
        return executeGet(maxLength, url, true, true);
    }

    public static String executeGet(int maxLength, String url, boolean addCommonParams) throws Exception {
        return executeGet(maxLength, url, addCommonParams, true);
    }

    /**
     * GETs the url with the pairs added as query parameters.
     */
    public static String executeGet(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        // The pairs are appended to the url first; the short executeGet then also adds the common
        // parameters.
        UrlBuilder builder = new UrlBuilder(url);
        if (params != null) {
            for (NameValuePair pair : params) {
                builder.addParam(pair.getName(), pair.getValue());
            }
        }
        return executeGet(maxLength, builder.build());
    }

    public static String executeGet(int maxLength, String url, boolean addCommonParams, boolean acceptGzip) throws Exception {
        // No extra request headers, no copy of the response headers, status checked.
        return executeGet(maxLength, url, addCommonParams, acceptGzip, null, null, true, null);
    }

    /**
     * GETs the url and returns the body as text. A response other than 2xx throws
     * HttpResponseException (304 included) when checkStatus is set, else gives null. The response
     * headers are copied into responseHeaders when given. maxLength above 0 caps the body size.
     */
    public static String executeGet(int maxLength, String url, boolean addCommonParams, boolean acceptGzip,
                                    List<? extends Header> requestHeaders, HeaderGroup responseHeaders,
                                    boolean checkStatus, Object requestInfo) throws Exception {
        if (addCommonParams) {
            // The common parameters are added to the url before the request is built, so they are
            // part of any url the server sees.
            url = addCommonParams(url, true);
        }
        Request.Builder builder = new Request.Builder().url(url).get();
        if (!acceptGzip) {
            // With acceptGzip on, nothing is set and OkHttp asks for gzip itself and unpacks the
            // body; "identity" turns that off.
            builder.header("Accept-Encoding", "identity");
        }
        // Caller headers are added with addHeader, so they sit beside any header already set and
        // do not replace it.
        addHeaders(builder, requestHeaders);
        byte[] body = execute(builder, maxLength, responseHeaders, checkStatus);
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return body == null ? null : new String(body, "UTF-8");
    }

    public static String requestText(int maxLength, String url) throws Exception {
        // Another name for the short executeGet, as are getResponse and the four-argument request
        // below.
        return executeGet(maxLength, url);
    }

    public static String getResponse(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String request(int maxLength, String url, boolean addCommonParams, boolean acceptGzip) throws Exception {
        return executeGet(maxLength, url, addCommonParams, acceptGzip);
    }

    /**
     * POSTs the pairs as a url-encoded form, with the common parameters added to the url.
     */
    public static String executePost(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // A null value is sent as an empty field; FormBody url-encodes names and values.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        // The common parameters go on the url, not into the form, and a status other than 2xx
        // throws.
        Request.Builder builder = new Request.Builder().url(addCommonParams(url, true)).post(form.build());
        byte[] body = execute(builder, maxLength, null, true);
        return body == null ? null : new String(body, "UTF-8");
    }

    public static String request(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String postForm(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String executeRequest(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    /**
     * POSTs raw bytes, gzip-compressed when compressType is GZIP, with the given content type.
     */
    public static String executePost(int maxLength, String url, byte[] data, NetworkUtils.CompressType compressType,
                                     String contentType) throws Exception {
        // Null data posts an empty body.
        byte[] payload = data == null ? new byte[0] : data;
        Request.Builder builder = new Request.Builder().url(addCommonParams(url, true));
        // An empty payload is sent as it is, without gzip and without a Content-Encoding header,
        // even when GZIP is asked for.
        if (compressType == NetworkUtils.CompressType.GZIP && payload.length > 0) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(payload);
            // close writes the gzip trailer, so it must come before toByteArray or the body would
            // be cut short.
            gzip.close();
            payload = bytes.toByteArray();
            builder.header("Content-Encoding", "gzip");
        }
        // A null content type sends the body without a Content-Type.
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        builder.post(RequestBody.create(mediaType, payload));
        byte[] body = execute(builder, maxLength, null, true);
        return body == null ? null : new String(body, "UTF-8");
    }

    public static String postData(int maxLength, String url, byte[] data, NetworkUtils.CompressType compressType,
                                  String contentType) throws Exception {
        return executePost(maxLength, url, data, compressType, contentType);
    }

    public static String executePostData(int maxLength, String url, byte[] data, NetworkUtils.CompressType compressType,
                                         String contentType) throws Exception {
        return executePost(maxLength, url, data, compressType, contentType);
    }

    /**
     * Downloads url into extra/fileName, or dir/fileName when extra is null (written first to
     * dir/fileName.tmp and moved when complete).
     * Returns false when cancelled through helper or when the body exceeds maxSize; the total
     * length, when known, is stored into contentLength[0].
     */
    public static boolean downloadFile(int maxSize, String url, String dir, String extra, String fileName,
                                       HttpCallback<String> callback, String referer, HttpHelper helper, List<? extends NameValuePair> params,
                                       String[] finalUrl, int[] contentLength) throws Exception {
        // A missing url, directory or file name gives false before any request is made.
        if (url == null || dir == null || fileName == null) {
            return false;
        }
        Request.Builder builder = new Request.Builder().url(url).get();
        if (referer != null) {
            builder.header("Referer", referer);
        }
        if (params != null) {
            for (NameValuePair pair : params) {
                // These pairs are sent as request headers, not as query parameters.
                builder.addHeader(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        File folder = new File(dir);
        // The directory is created when needed, and false is returned if that fails.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // The temporary file always lives in dir, even when extra names the final directory.
        File tmp = new File(folder, fileName + ".tmp");
        Response response = null;
        OutputStream out = null;
        Call call = client().newCall(builder.build());
        try {
            if (helper != null) {
                // Registering the call lets the helper cancel it; the call is removed again in the
                // finally block.
                helper.addCall(call);
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                // A status other than 2xx throws before the temporary file is created.
                throw new HttpResponseException(response.code(), response.message());
            }
            if (finalUrl != null && finalUrl.length > 0) {
                // The url of the last request, so after redirects it holds where the file really
                // came from.
                finalUrl[0] = response.request().url().toString();
            }
            ResponseBody body = response.body();
            if (body == null) {
                return false;
            }
            if (contentLength != null && contentLength.length > 0) {
                // Stored before any bytes are read; it is -1 when the response gives no length.
                contentLength[0] = (int) body.contentLength();
            }
            InputStream in = body.byteStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Cancellation is checked once per chunk read; the partial file is removed in the
                // finally block.
                if (helper != null && helper.isCanceled()) {
                    return false;
                }
                total += n;
                // The total is checked before the chunk is written. With maxSize 10000 and two
                // reads of 8192, the total reaches 16384 on the second read, false is returned and
                // only the first chunk is on disk.
                if (maxSize > 0 && total > maxSize) {
                    return false;
                }
                out.write(buffer, 0, n);
            }
            // Closed before the rename so that every byte is flushed into the file being moved.
            out.close();
            out = null;
            // extra is a directory path; its folders are created, and any old target is deleted so
            // the rename can take its place. The rename's result is the return value.
            File target = new File(extra != null ? extra : dir, fileName);
            target.getParentFile().mkdirs();
            target.delete();
            return tmp.renameTo(target);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (response != null) {
                response.close();
            }
            // After a successful rename the temporary file no longer exists; on any early return
            // or exception the partial file is deleted here.
            if (tmp.exists()) {
                tmp.delete();
            }
            if (helper != null) {
                helper.removeCall(call);
            }
        }
    }

    // ---- internals ----

    static OkHttpClient client() {
        // Package-private so that other classes in this package can share the client.
        return CLIENT_FACTORY.getClient();
    }

    private static void addHeaders(Request.Builder builder, List<? extends Header> headers) {
        if (headers != null) {
            for (Header header : headers) {
                // A null value becomes an empty header value; addHeader appends and does not
                // replace.
                builder.addHeader(header.getName(), header.getValue() == null ? "" : header.getValue());
            }
        }
    }

    private static byte[] execute(Request.Builder builder, int maxLength, HeaderGroup responseHeaders,
                                  boolean checkStatus) throws Exception {
        // A blocking call: it must run off the Android main thread, which forbids network access.
        Response response = client().newCall(builder.build()).execute();
        try {
            // The headers are copied before the status check, so a caller still gets them for an
            // error response.
            if (responseHeaders != null) {
                for (int i = 0; i < response.headers().size(); i++) {
                    responseHeaders.addHeader(new BasicHeader(response.headers().name(i), response.headers().value(i)));
                }
            }
            if (!response.isSuccessful()) {
                if (checkStatus) {
                    throw new HttpResponseException(response.code(), response.message());
                }
                // With checkStatus off, an error status gives null and the body is not read.
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            InputStream in = body.byteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                // The cap is checked after each write. With maxLength 100, a 101-byte body throws;
                // 0 or less means no cap.
                if (maxLength > 0 && out.size() > maxLength) {
                    throw new IOException("response larger than " + maxLength + " bytes: " + builder.build().url());
                }
            }
            return out.toByteArray();
        } finally {
            // The response is closed on every path, including thrown exceptions, so its connection
            // is released.
            response.close();
        }
    }
}
