/*
 * Adapts an OkHttp ResponseBody to the TypedInput interface so converters can read HTTP response
 * bodies. The MIME type and length come straight from the wrapped body, and openStream wraps the
 * byte stream in gzip decompression only when the gzip flag was set at construction. Each method
 * first asks PatchProxy.isSupport; when that reports a redirect, the accessDispatch result is
 * returned instead of running the body.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.mime.TypedInput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class OkHttpTypedInput implements TypedInput {
    public static ChangeQuickRedirect quickRedirect;
    final ResponseBody body;
    final boolean gzip;

    OkHttpTypedInput(ResponseBody responseBody, boolean gzip) {
        this.body = responseBody;
        this.gzip = gzip;
    }

    @Override
    public String mimeType() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2262, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2262, new Class[0], String.class);
        }
        MediaType mediaType = this.body.contentType();
        // A body with no Content-Type yields null, so callers such as GsonResponseBodyConverter
        // fall back to their own default charset.
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public long length() throws IOException {
        // OkHttp's contentLength returns -1 when the length is unknown, so callers must not treat
        // the value as a byte count without checking.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2263, new Class[0], Long.TYPE)
                ? ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2263, new Class[0], Long.TYPE)).longValue()
                : this.body.contentLength();
    }

    @Override
    public InputStream openStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2264, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2264, new Class[0], InputStream.class);
        }
        InputStream stream = this.body.byteStream();
        // Without the gzip flag the raw byte stream is returned untouched.
        if (!this.gzip) {
            return stream;
        }
        // The GZIPInputStream constructor reads the gzip header at once, so a body that is not
        // really gzip fails here with an IOException rather than on a later read.
        GZIPInputStream gzipStream = new GZIPInputStream(stream);
        if (Logger.isDebugEnabled()) {
            Logger.debug("SsOkHttp3Client", "get gzip response for file download");
        }
        return gzipStream;
    }
}
