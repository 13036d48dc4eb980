package com.ss.android.socialbase.downloader.network;

import java.io.InputStream;

public interface HttpConnection {
    InputStream getInputStream();

    int getResponseCode();

    String getResponseHeader(String name);

    void release();
}
