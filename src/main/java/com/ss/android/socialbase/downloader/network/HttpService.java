package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/**
 * Opens the HTTP connections of the downloader. An implementation overrides one of the two open
 * methods; the other one and {@link #connect} go through it.
 */
public interface HttpService {
    default HttpConnection createConnection(int maxLength, String url, List<HttpHeader> requestHeaders) throws IOException {
        return openConnection(maxLength, url, requestHeaders);
    }

    default HttpConnection openConnection(int downLoadId, String url, List<HttpHeader> headers) throws IOException {
        return createConnection(downLoadId, url, headers);
    }

    /**
     * Opens the url, and the backup url when the first one fails or gives no connection.
     */
    default HttpConnection connect(String url, String backupUrl, List<HttpHeader> headers) throws IOException {
        IOException failure = null;
        HttpConnection connection = null;
        try {
            connection = openConnection(0, url, headers);
        } catch (IOException e) {
            failure = e;
        }
        if (connection == null && backupUrl != null && backupUrl.length() > 0 && !backupUrl.equals(url)) {
            connection = openConnection(0, backupUrl, headers);
        }
        if (connection == null && failure != null) {
            throw failure;
        }
        return connection;
    }
}
