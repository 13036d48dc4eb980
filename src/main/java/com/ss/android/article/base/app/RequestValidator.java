/*
 * Checks feed API responses and logs samples of their bodies. initApiPath stores the path part of
 * a fixed feed URI in apiPath and registers a UmengEventReporter with EventReportUtils. isApiUrl
 * and verifyChecksum match URLs against that path: while apiPath is empty, isApiUrl returns false
 * and verifyChecksum returns true without comparing anything. verifyChecksum compares a salted
 * double MD5 of a body with a checksum computed from a second string. verifyBodyChecksum makes a
 * similar check inside one JSON object, and reportSignSample gzips a response body into a
 * hex-encoded log event.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.bytedance.ttnet.model.ChecksumInfo;
import com.bytedance.ttnet.utils.ChecksumUtils;
import com.bytedance.ttnet.utils.EventReportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestValidator {
    static String apiPath = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initApiPath() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6200, new Class[0], Void.TYPE);
        } else {
            try {
                // A parse failure is swallowed and leaves apiPath null, which disables the URL
                // matching below.
                apiPath = URI.create("http://feed.example/api/news/feed/v46/").getPath();
            } catch (Throwable th) {
            }
            // Registered even when the path could not be parsed.
            EventReportUtils.setEventListener(new UmengEventReporter());
        }
    }

    public static void reportSignSample(String url, String respData, JSONObject responseHeaders, JSONArray hijackIndexes) {
        if (PatchProxy.isSupport(new Object[]{url, respData, responseHeaders, hijackIndexes}, null, changeQuickRedirect, true, 6204, new Class[]{String.class, String.class, JSONObject.class, JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, respData, responseHeaders, hijackIndexes}, null, changeQuickRedirect, true, 6204, new Class[]{String.class, String.class, JSONObject.class, JSONArray.class}, Void.TYPE);
            return;
        }
        try {
            if (!StringUtils.isEmpty(respData)) {
                // Encoded with the platform default charset, and the whole array length is passed
                // on.
                byte[] bytes = respData.getBytes();
                logCompressedResponse("ss_sign_sample", responseHeaders, url, bytes, bytes.length, hijackIndexes);
            }
        } catch (Throwable th) {
            // Any failure, including JSON or I/O errors raised while logging, is printed and not
            // rethrown.
            th.printStackTrace();
        }
    }

    private static void logCompressedResponse(String eventTag, JSONObject responseHeaders, String url, byte[] data, int dataLength, JSONArray hijackIndexes) throws JSONException, IOException {
        if (PatchProxy.isSupport(new Object[]{eventTag, responseHeaders, url, data, Integer.valueOf(dataLength), hijackIndexes}, null, changeQuickRedirect, true, 6205, new Class[]{String.class, JSONObject.class, String.class, byte[].class, Integer.TYPE, JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventTag, responseHeaders, url, data, Integer.valueOf(dataLength), hijackIndexes}, null, changeQuickRedirect, true, 6205, new Class[]{String.class, JSONObject.class, String.class, byte[].class, Integer.TYPE, JSONArray.class}, Void.TYPE);
            return;
        }
        JSONObject event = new JSONObject();
        event.put("uri", url);
        // Seconds, not milliseconds.
        event.put("timestamp", System.currentTimeMillis() / 1000);
        if (hijackIndexes != null && hijackIndexes.length() > 0) {
            event.put("hijack_cell_indexes", hijackIndexes);
        }
        if (responseHeaders != null) {
            event.put("res_headers", responseHeaders);
        }
        // The initial capacity of 32768 bytes matches the cap applied to the compressed output
        // below.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(32768);
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        try {
            gZIPOutputStream.write(data, 0, dataLength);
        } catch (Throwable th) {
            Logger.d("RequestValidator", "compress with gzip exception: " + th);
            // On a write failure nothing is logged; the finally block still closes the stream, and
            // an IOException from that close propagates to the caller.
            return;
        } finally {
            // Closing finishes the gzip stream and writes its trailer, so it must happen before
            // toByteArray reads the buffer.
            gZIPOutputStream.close();
        }
        byte[] compressed = byteArrayOutputStream.toByteArray();
        int length = compressed.length;
        // Only the first 32768 compressed bytes are hex-encoded, so a 40000-byte result is cut to
        // 32768.
        if (length > 32768) {
            length = 32768;
        }
        event.put("response", HashUtils.toHexString(compressed, 0, length));
        AppLog.logMiscEvent(eventTag, event.toString());
    }

    public static boolean isApiUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 6201, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 6201, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // True only when apiPath occurs after the first character. A URL that starts with the path
        // (index 0) does not count, and neither does one that lacks it (index -1).
        return (StringUtils.isEmpty(apiPath) || StringUtils.isEmpty(url) || url.indexOf(apiPath) <= 0) ? false : true;
    }

    public static boolean verifyChecksum(String str, String str2, String str3, ChecksumInfo checksumInfo) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, checksumInfo}, null, changeQuickRedirect, true, 6202, new Class[]{String.class, String.class, String.class, ChecksumInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, str2, str3, checksumInfo}, null, changeQuickRedirect, true, 6202, new Class[]{String.class, String.class, String.class, ChecksumInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // An empty URL or body fails at once, before any apiPath check.
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str3)) {
            return false;
        }
        // A comparison happens only when TTNet is enabled and the URL matches the API path; any
        // other request passes.
        if (TTNetConfigManager.isEnabled() && !StringUtils.isEmpty(apiPath) && str.indexOf(apiPath) > 0) {
            // The expected value is the MD5 of a fixed prefix followed by the MD5 of the body.
            String md5String = HashUtils.md5String("CHECKSUM_SALT" + HashUtils.md5String(str3));
            // A malformed expected value is only logged, and control falls through to return true.
            if (TextUtils.isEmpty(md5String) || md5String.length() != 32) {
                Logger.d("RequestValidator", "bad checksum " + md5String);
            } else {
                String str4 = "";
                long currentTimeMillis = System.currentTimeMillis();
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        // If str2 is empty or this throws, the computed value stays "" and the
                        // comparison below fails.
                        str4 = ChecksumUtils.computeChecksum(str2);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                // checksumInfo must be non-null on this path. It receives both checksums, whether
                // the body parses as JSON, and the milliseconds spent computing.
                checksumInfo.computedChecksum = str4;
                checksumInfo.expectedChecksum = md5String;
                checksumInfo.jsonValid = isValidJson(str3);
                checksumInfo.checksumCostMs = currentTimeMillis2 - currentTimeMillis;
                return md5String.equals(str4);
            }
        }
        return true;
    }

    public static boolean verifyBodyChecksum(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, changeQuickRedirect, true, 6203, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jSONObject}, null, changeQuickRedirect, true, 6203, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (jSONObject == null) {
            return false;
        } else {
            // optString yields "" for a missing key, so absent fields are still hashed and
            // compared instead of throwing.
            String optString = jSONObject.optString("code");
            String md5String = HashUtils.md5String(jSONObject.optString("content"));
            String str = "";
            try {
                str = ChecksumUtils.computeChecksum(optString);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // True only when the checksum of code equals the MD5 of content; a failed computation
            // leaves "" to compare against.
            return (md5String == null || !md5String.equals(str)) ? false : true;
        }
    }

    private static boolean isValidJson(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, 6206, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, 6206, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // An object is tried first and an array second; text that parses as neither gives
            // false.
            new JSONObject(text);
        } catch (JSONException e) {
            try {
                new JSONArray(text);
            } catch (JSONException e2) {
                return false;
            }
        }
        return true;
    }
}
