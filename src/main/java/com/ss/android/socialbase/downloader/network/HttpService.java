package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import java.util.List;

public interface HttpService {
    default HttpConnection createConnection(int maxLength, String url, List<HttpHeader> requestHeaders) { return null; }

    default HttpConnection openConnection(int downLoadId, String url, List<HttpHeader> headers) { return null; }
}
