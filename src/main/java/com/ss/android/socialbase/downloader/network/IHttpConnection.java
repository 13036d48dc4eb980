package com.ss.android.socialbase.downloader.network;

import java.io.InputStream;

public interface IHttpConnection {
    void close();

    String getHeader(String name);

    InputStream getInputStream();

    int getStatusCode();
}
