package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * One open HTTP response the downloader reads from.
 */
public interface HttpConnection {
    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeader(String name);

    void release();

    /** The downloader's name for {@link #release()}. */
    default void close() {
        release();
    }
}
