/*
 * Connection that NetworkConnectionFactory.createConnection hands to the downloader; it holds the
 * executed call, its response and the body's stream. The downloader reads the file from
 * getInputStream and queries status and headers from the stored response. The factory's
 * findHeaderValue does the header lookup.
 */
package com.ss.android.newmedia.download;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.IOException;
import java.io.InputStream;

public class RetrofitDownloadConnection implements HttpConnection {
    public static ChangeQuickRedirect quickRedirect;
    final Call call;
    final InputStream inputStream;
    final NetworkConnectionFactory owner;
    final Response response;

    RetrofitDownloadConnection(NetworkConnectionFactory owner, InputStream inputStream, Response response, Call call) {
        this.owner = owner;
        this.inputStream = inputStream;
        this.response = response;
        this.call = call;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Returns the same stream each time, the one taken from the body when the connection was
        // made, and never reopens it.
        return this.inputStream;
    }

    @Override
    public void release() {
    }

    @Override
    public String getResponseHeader(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 18975, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 18975, new Class[]{String.class}, String.class);
        }
        // Matches the name against response.headers() ignoring case and returns the first match.
        // It returns null if there is no match or the name is empty.
        return this.owner.findHeaderValue(this.response.headers(), name);
    }

    @Override
    public int getResponseCode() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18976, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18976, new Class[0], Integer.TYPE)).intValue();
        }
        // Reports the status code of the response that has already been received, with no new
        // request.
        return this.response.code();
    }
}
