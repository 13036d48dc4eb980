// Replaces com.ralvotix.proxyserver.util.ProxyUtils of the video proxy library (not served by any
// registry): the HTTP pieces of the local video proxy: response headers written to the player (from a
// cache entry or from the upstream okhttp3.Response), total length, Range header, number parsing.
package com.ralvotix.proxyserver.util;

import android.text.TextUtils;

import com.ralvotix.proxyserver.index.CacheEntry;

import java.io.Closeable;
import java.nio.charset.Charset;

import okhttp3.Response;

public class ProxyUtils {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /** Header for a resource served from the cache, starting at offset. */
    public static String headerFromCache(CacheEntry entry, int offset) {
        StringBuilder sb = new StringBuilder();
        int length = entry.contentLength;
        if (offset > 0) {
            sb.append("HTTP/1.1 206 Partial Content\r\n");
            sb.append("Content-Range: bytes ").append(offset).append('-').append(length - 1).append('/').append(length).append("\r\n");
        } else {
            sb.append("HTTP/1.1 200 OK\r\n");
        }
        sb.append("Accept-Ranges: bytes\r\n");
        sb.append("Content-Type: ").append(entry.contentType).append("\r\n");
        sb.append("Content-Length: ").append(length - Math.max(offset, 0)).append("\r\n\r\n");
        return sb.toString();
    }

    /** Header passed on from the upstream response; null unless it is 200 or 206. */
    public static String headerFromResponse(Response response) {
        if (response == null || (response.code() != 200 && response.code() != 206)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(response.code() == 206 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        appendHeader(sb, response, "Content-Type");
        appendHeader(sb, response, "Content-Length");
        appendHeader(sb, response, "Content-Range");
        sb.append("\r\n");
        return sb.toString();
    }

    private static void appendHeader(StringBuilder sb, Response response, String name) {
        String value = response.header(name);
        if (!TextUtils.isEmpty(value)) {
            sb.append(name).append(": ").append(value).append("\r\n");
        }
    }

    /** Full length of the resource: the total of Content-Range, else Content-Length; -1 if unknown. */
    public static int getContentLength(Response response) {
        String range = response.header("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            int slash = range.lastIndexOf('/');
            if (slash >= 0) {
                int total = parseIntOrDefault(range.substring(slash + 1).trim(), -1);
                if (total > 0) {
                    return total;
                }
            }
        }
        return parseIntOrDefault(response.header("Content-Length"), -1);
    }

    /** Media is anything but a text page (an error or portal page is text/html). */
    public static boolean isValidContentType(String contentType) {
        return !TextUtils.isEmpty(contentType) && !contentType.toLowerCase().startsWith("text/");
    }

    /** "bytes=from-to" (to inclusive, open when not positive); null when the whole resource is wanted. */
    public static String buildRangeHeader(int from, int to) {
        if (from <= 0 && to <= 0) {
            return null;
        }
        return "bytes=" + Math.max(from, 0) + "-" + (to > 0 ? String.valueOf(to) : "");
    }

    public static int parseInt(String s) {
        return Integer.parseInt(s.trim());
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        if (TextUtils.isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
