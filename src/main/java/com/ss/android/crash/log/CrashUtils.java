/*
 * Builds the JSON report of a Java crash and posts logs over HTTP. collectCrashInfo fills a
 * JSONObject from the throwable, the thread, the device and getNetworkAccess. When a CrashMonitor
 * exists, it also adds the monitor's activities and common params. postLog gzips a JSON string,
 * lets the optional UrlSigner rewrite the url, and posts the body. The signer can be set at any
 * time; postLog reads it once per call.
 */
package com.ss.android.crash.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers of the crash log: builds the report of a Java crash and posts a log to the server.
 */
public class CrashUtils {
    /**
     * NONE covers both no network and any failure while detecting one.
     */
    public enum NetworkType {
        NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE
    }

    /**
     * Signs an upload url for its body (anti-spam); returns the url to post to.
     */
    public interface UrlSigner {
        String sign(String url, byte[] input);
    }

    /**
     * Volatile so a signer set on one thread is seen by posts running on another.
     */
    private static volatile UrlSigner urlSigner;

    private CrashUtils() {
    }

    public static void setUrlSigner(UrlSigner signer) {
        urlSigner = signer;
    }

    /**
     * A null argument is ignored and close failures are swallowed, so this can sit in a finally
     * block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // No active network, or one reported as unavailable, counts as NONE.
            if (info == null || !info.isAvailable()) {
                return NetworkType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
            // Any type other than Wi-Fi is classified by its subtype; a subtype not listed below
            // gives MOBILE.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.MOBILE_2G;
                // LTE is the only subtype that maps to MOBILE_4G.
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkType.MOBILE_3G;
                default:
                    return NetworkType.MOBILE;
            }
        } catch (Exception e) {
            // Any exception, e.g. from a missing permission, yields NONE rather than breaking the
            // report.
            return NetworkType.NONE;
        }
    }

    /**
     * The access name of the network type, as the report's "access" field.
     */
    static String getNetworkAccess(Context context) {
        // The case number is looked up in NetworkTypeSwitch's table by the type's ordinal; it is
        // not the ordinal itself. A type the table maps to no listed case gives an empty string.
        switch (NetworkTypeSwitch.$SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType[getNetworkType(context).ordinal()]) {
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            case 5:
                return "mobile";
            default:
                return "";
        }
    }

    /**
     * The report of a Java crash: the stack trace as "data", the thread, time, process, device,
     * network, the activities and the monitor's common params.
     */
    public static JSONObject collectCrashInfo(Context context, Thread thread, Throwable throwable) {
        // All puts share one try block, so the first failure stops the rest and the keys already
        // put are still returned; a null throwable fails at once and gives an empty object.
        JSONObject info = new JSONObject();
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printer = new PrintWriter(writer);
            throwable.printStackTrace(printer);
            printer.flush();
            info.put("data", writer.toString());
            info.put("crash_time", System.currentTimeMillis());
            // A null thread is recorded as an empty name.
            info.put("crash_thread_name", thread != null ? thread.getName() : "");
            info.put("pid", Process.myPid());
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("device_model", Build.MODEL);
            // Without a context the package and access keys are left out.
            if (context != null) {
                info.put("package", context.getPackageName());
                info.put("access", getNetworkAccess(context));
            }
            // Activity lists and the header are added only when a CrashMonitor has already been
            // created; peekInstance does not create one.
            CrashMonitor monitor = CrashMonitor.peekInstance();
            if (monitor != null) {
                monitor.putActivityInfo(info);
                Map<String, Object> params = monitor.getCommonParams();
                // getCommonParams gives null when no provider is set or the provider throws, and
                // then no header key is written.
                if (params != null) {
                    JSONObject header = new JSONObject();
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        header.put(entry.getKey(), entry.getValue());
                    }
                    info.put("header", header);
                }
            }
        } catch (Throwable e) {
            // a partial report is still sent
        }
        return info;
    }

    /**
     * Posts the log as gzip'ed JSON to the url (signed when a signer is set); true on a 2xx answer.
     */
    public static boolean postLog(String json, String url) {
        // Null json, a null url or an empty url return false before any network work.
        if (json == null || url == null || url.length() == 0) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(buffer);
            gzip.write(json.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer, so the buffer holds a complete gzip
            // stream only after this call.
            gzip.close();
            byte[] body = buffer.toByteArray();
            UrlSigner signer = urlSigner;
            String target = url;
            // The signer sees the compressed body, and a null or empty result falls back to the
            // plain url; if the signer throws, the post returns false.
            if (signer != null) {
                String signed = signer.sign(url, body);
                if (signed != null && signed.length() > 0) {
                    target = signed;
                }
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            // 15000 ms limits for both connecting and reading, so a stalled server holds the
            // calling thread about 15 s per phase at most.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Declares the body as gzip, while the content type stays JSON.
            connection.setRequestProperty("Content-Encoding", "gzip");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Only a 2xx code counts as sent, e.g. 204 gives true and 302 or 500 gives false.
            return code >= 200 && code < 300;
        } catch (Throwable e) {
            // Any failure, such as a malformed url or an I/O error, reports false.
            return false;
        } finally {
            // Runs on every path once a connection object exists, including after a failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
