/*
 * Gathers per-request statistics in a map of JSON records keyed by the proxy's cache key, and
 * sends each record as one "video_proxy" event when it ends. begin replaces any open record with
 * an empty one. Each report* method writes one named field through report, which creates the
 * record if none exists. end removes the record, adds the key and logs it. Map access happens
 * under the map's own lock, so tasks on different threads can report to the same key, and a later
 * value for a field name overwrites the earlier one.
 */
package com.ralvotix.proxyserver;

import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the proxy requests: one record per key from {@link #begin} to {@link #end}, sent then
 * as the "video_proxy" event (values reported without begin start a record too).
 */
public class ProxyReporter {
    /**
     * Keys are stored as String.valueOf(key), so a null key is kept under the text "null" and
     * shares one record with every other null key.
     */
    private static final Map<String, JSONObject> records = new HashMap<>();

    public static void begin(String key) {
        synchronized (records) {
            // Replaces any record already open for this key, which drops the values reported
            // before begin.
            records.put(String.valueOf(key), new JSONObject());
        }
    }

    public static void end(String key) {
        JSONObject record;
        synchronized (records) {
            // Removal happens under the lock, so only one caller gets a given record; a second end
            // for the same key finds nothing and sends no event.
            record = records.remove(String.valueOf(key));
        }
        if (record != null) {
            put(record, "key", key);
            // Logged outside the lock, so sending the event does not hold up reports from other
            // requests.
            EventLogger2.onEvent("video_proxy", record);
        }
    }

    private static void report(String key, String name, Object value) {
        synchronized (records) {
            JSONObject record = records.get(String.valueOf(key));
            // A value that arrives without begin, or after end, opens a new record; that record is
            // sent only if end is called again for the key.
            if (record == null) {
                record = new JSONObject();
                records.put(String.valueOf(key), record);
            }
            put(record, name, value);
        }
    }

    /**
     * JSONObject.put throws for a NaN or infinite number; such a value is dropped and the request
     * goes on without it.
     */
    private static void put(JSONObject record, String name, Object value) {
        try {
            record.put(name, value);
        } catch (Exception ignored) {
        }
    }

    public static void reportType(String key, int type) {
        report(key, "type", type);
    }

    public static void reportError(String key, String error) {
        report(key, "error", error);
    }

    public static void reportBadContentType(String key, String contentType) {
        report(key, "bad_content_type", String.valueOf(contentType));
    }

    public static void reportBadContentLength(String key) {
        report(key, "bad_content_length", 1);
    }

    public static void reportCacheStall(String key) {
        report(key, "cache_stall", 1);
    }

    public static void reportCacheHit(String key, int cachedBytes, int contentLength) {
        // The cached byte count and the content length are written as a pair so the record shows
        // how much of the video the cache already held.
        report(key, "cache_hit", cachedBytes);
        report(key, "content_length", contentLength);
    }

    public static void reportSocketTimeout(String key) {
        report(key, "socket_timeout", 1);
    }

    public static void reportUnknownHost(String key) {
        report(key, "unknown_host", 1);
    }

    public static void reportSocketError(String key) {
        report(key, "socket_error", 1);
    }

    public static void reportHttpError(String key, int code) {
        report(key, "http_error", code);
    }

    public static void reportChunkCount(String key, int count) {
        report(key, "chunk_count", count);
    }

    public static void reportSpeed(String key, float kbPerSecond) {
        // Boxed as a Double; a NaN or infinite speed is dropped by put.
        report(key, "min_speed_kb", (double) kbPerSecond);
    }

    public static void reportOutputError(String key) {
        report(key, "output_error", 1);
        // An output error closes the record at once and sends it, so any later report for this key
        // starts a new record.
        end(key);
    }

    public static void reportBytesServed(String key, int bytes) {
        report(key, "bytes_served", bytes);
    }

    public static void reportIncomplete(String key) {
        report(key, "incomplete", 1);
    }

    public static void reportRequestCount(String key, int count) {
        report(key, "request_count", count);
    }

    public static void reportNetworkCount(String key, int count) {
        report(key, "network_count", count);
    }
}
