/*
 * Adapts an OkHttp Response to the downloader's IHttpConnection. The status code and headers come
 * from the Response, the body stream is the one passed in, and close shuts the ResponseBody.
 */
package com.ss.android.socialbase.downloader.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.network.IHttpConnection;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

public class OkHttpResponse implements IHttpConnection {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds the whole Response; header lookups and the status code are both read from it.
     */
    final Response headers;
    final Call call;
    final ResponseBody responseBody;
    final InputStream inputStream;
    final OkHttpNetworkClient task;

    /**
     * Package-private, so only code in this package creates these; the caller supplies the stream
     * instead of it being opened here.
     */
    OkHttpResponse(OkHttpNetworkClient task, InputStream inputStream, Response headers, Call call, ResponseBody responseBody) {
        this.task = task;
        this.inputStream = inputStream;
        this.headers = headers;
        this.call = call;
        this.responseBody = responseBody;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Returns the stream given at construction, with no PatchProxy check; repeated calls
        // return the same stream object.
        return inputStream;
    }

    @Override
    public String getHeader(String name) {
        // OkHttp returns the last value when a header name repeats and returns null when the
        // header is absent.
        return PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 20311, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 20311, new Class[]{String.class}, String.class) : headers.header(name);

    }

    @Override
    public int getStatusCode() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20312, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20312, new Class[0], Integer.TYPE)).intValue() : headers.code();

    }

    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20314, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20314, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Only the body is closed, and a null body is skipped. Any Throwable is swallowed, so
            // close never throws.
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (Throwable e) {
        }
    }
}
