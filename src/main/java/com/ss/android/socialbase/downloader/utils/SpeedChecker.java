/*
 * The static, stateless helpers cover the steps of fetching one chunk: the Range request, judging
 * the response by its Content-Length, opening the file to write, pacing progress writes and
 * removing files afterwards.
 */
package com.ss.android.socialbase.downloader.utils;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.ChunkWriter;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the downloader: when to sync, range headers, content length, files, digests.
 */
public class SpeedChecker {
    /** Progress is written out after 64 KB or 2 s, whichever comes first. */
    private static final long SYNC_BYTES = 65536L;
    private static final long SYNC_INTERVAL_MS = 2000L;

    /**
     * Either limit alone triggers a sync: 70000 bytes after 500 ms syncs, while 10000 bytes after
     * 1500 ms does not.
     */
    public static boolean shouldSync(long bytesSinceSync, long millisSinceSync) {
        return bytesSinceSync >= SYNC_BYTES || millisSinceSync >= SYNC_INTERVAL_MS;
    }

    /** Content length the response announces, -1 when it gives none. */
    public static long getContentLength(HttpConnection connection) {
        if (connection == null) {
            return -1L;
        }
        String length = connection.getResponseHeader("Content-Length");
        // A null connection, a missing or empty header and text that is not a number all give -1.
        // Surrounding spaces are trimmed first.
        if (TextUtils.isEmpty(length)) {
            return -1L;
        }
        try {
            return Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static ChunkWriter createWriter(String savePath, String fileName) throws IOException {
        // Both parts are checked before any File is made, so a missing one fails here as an
        // IOException.
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            throw new IOException("no save path or file name");
        }
        return new ChunkWriter(new File(savePath, fileName));
    }

    /** The Range header that asks for the rest of the chunk. */
    public static List<HttpHeader> buildHeaders(String filePath, int downloadId, ChunkInfo chunk) {
        List<HttpHeader> headers = new ArrayList<>();
        if (chunk != null) {
            long from = chunk.getCurrentOffset();
            long to = chunk.getEndOffset();
            // From 400 to 999 gives bytes=400-999. From 400 with no end (0 or less) gives
            // bytes=400-. From 0 with no end adds no header, so the whole file is requested.
            if (from > 0 || to > 0) {
                headers.add(new HttpHeader("Range", to > 0 ? "bytes=" + from + "-" + to : "bytes=" + from + "-"));
            }
        }
        return headers;
    }

    public static boolean isSuccessCode(int code) {
        return code == 200 || code == 201 || code == 206;
    }

    public static boolean deleteDownloadFiles(String savePath, String name, String tempPath) {
        boolean deleted = true;
        if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
            File file = new File(savePath, name);
            // A file that does not exist counts as deleted, and a path that is not given is
            // skipped. The result is true only when neither file is left.
            deleted = !file.exists() || file.delete();
        }
        if (!TextUtils.isEmpty(tempPath)) {
            File temp = new File(tempPath);
            deleted &= !temp.exists() || temp.delete();
        }
        return deleted;
    }

    /** Header values may only hold printable ASCII; other characters are dropped. */
    public static String formatHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Keeps tab and the codes 0x20 to 0x7E, so a value with a line feed between a and b
            // becomes "ab".
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** MD5 of the text as hex, or null when it cannot be made. */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Each byte, taken as 0 to 255, becomes two lowercase hex digits, so an MD5 gives
                // 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or encoding, returns null rather than
            // throwing.
            return null;
        }
    }
}
