/*
 * Adapts an HttpURLConnection to the TypedInput body interface: the content type is read from the
 * "Content-Type" header through SsCronetHttpClient, the length comes from the connection, and the
 * body stream is wrapped for gzip decoding when the gzip flag is set. Any failure while opening
 * the stream is rethrown as an HttpResponseException that carries the status code and response
 * message. Each public method first asks PatchProxy whether a replacement is registered under
 * changeQuickRedirect, and if so returns that result instead.
 */
package com.bytedance.frameworks.baselib.network.http.cronet.response;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.mime.TypedInput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public final class CronetResponseBody implements TypedInput {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HttpURLConnection connection;
    /**
     * Fixed at construction; when true, getInputStream hands back a GZIPInputStream over the raw
     * stream instead of the raw stream.
     */
    final boolean gzip;

    CronetResponseBody(HttpURLConnection connection, boolean gzip) {
        this.connection = connection;
        this.gzip = gzip;
    }

    @Override // com.bytedance.retrofit2.mime.TypedInput
    public String getContentType() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], String.class) : SsCronetHttpClient.getResponseHeader(this.connection, "Content-Type");
    }

    @Override // com.bytedance.retrofit2.mime.TypedInput
    public long getContentLength() throws IOException {
        // The connection reports an int, widened here to long; HttpURLConnection gives -1 when the
        // length is unknown.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], Long.TYPE)).longValue() : this.connection.getContentLength();
    }

    @Override // com.bytedance.retrofit2.mime.TypedInput
    public InputStream getInputStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2159, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2159, new Class[0], InputStream.class);
        }
        try {
            InputStream inputStream = this.connection.getInputStream();
            if (!this.gzip) {
                return inputStream;
            }
            // GZIPInputStream reads the gzip header in its constructor, so a body that is not gzip
            // data fails here and ends up in the catch below.
            GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
            if (!Logger.debug()) {
                return gzipInputStream;
            }
            Logger.d("SsCronetHttpClient", "get gzip response for file download");
            return gzipInputStream;
        } catch (Throwable t) {
            String responseMessage = this.connection.getResponseMessage();
            // A null message becomes empty, so the text reads "reason =  exception = ..." instead
            // of showing "null".
            if (responseMessage == null) {
                responseMessage = "";
            }
            // getResponseCode can itself throw IOException here; that exception then propagates in
            // place of the HttpResponseException.
            throw new HttpResponseException(this.connection.getResponseCode(), "reason = " + responseMessage + "  exception = " + t.getMessage());
        }
    }
}
