/*
 * Maps HttpConnection's methods onto close, getHeader and getStatusCode, the three methods an
 * implementation writes.
 */
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/**
 * The same connection under the names the okhttp client implements.
 */
public interface IHttpConnection extends HttpConnection {
    /**
     * Redeclared abstract so that the base default close(), which calls release(), cannot loop
     * with the release() below.
     */
    @Override
    void close();

    String getHeader(String name);

    int getStatusCode() throws IOException;

    @Override
    default int getResponseCode() throws IOException {
        return getStatusCode();
    }

    @Override
    default String getResponseHeader(String name) {
        return getHeader(name);
    }

    @Override
    default void release() {
        close();
    }
}
