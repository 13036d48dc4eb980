/*
 * Opens one HTTP GET per call through OkHttp and wraps the result in an OkHttpResponse for the
 * downloader. openConnection builds a fresh client from createHttpClient, adds the caller's
 * headers and runs the call synchronously on the calling thread. It also decodes gzip bodies that
 * OkHttp left compressed.
 */
package com.ss.android.socialbase.downloader.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpService;
import com.ss.android.socialbase.downloader.utils.SpeedChecker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpNetworkClient implements HttpService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HttpConnection openConnection(int downLoadId, String url, List<HttpHeader> headers) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(downLoadId), url, headers}, this, changeQuickRedirect, false, 20309, new Class[]{Integer.TYPE, String.class, List.class}, HttpConnection.class)) {
            return (HttpConnection) PatchProxy.accessDispatch(new Object[]{new Integer(downLoadId), url, headers}, this, changeQuickRedirect, false, 20309, new Class[]{Integer.TYPE, String.class, List.class}, HttpConnection.class);
        } else {
            // A new client, with its own connection pool, is built on every call, so connections
            // are not reused across calls.
            OkHttpClient httpClient = createHttpClient();
            if (httpClient == null) {
                throw new IOException("can't get httpClient");
            } else {
                Request.Builder requestBuilder = (new Request.Builder()).url(url);
                Iterator<HttpHeader> iterator;

                HttpHeader header;
                if (headers != null && headers.size() > 0) {
                    iterator = headers.iterator();

                    while (iterator.hasNext()) {
                        header = iterator.next();
                        // Header values pass through SpeedChecker.formatHeaderValue before they
                        // are added. addHeader keeps repeated names as separate entries.
                        requestBuilder.addHeader(header.getName(), SpeedChecker.formatHeaderValue(header.getValue()));
                    }
                }

                Call call = httpClient.newCall(requestBuilder.build());
                // execute blocks until response headers arrive or a timeout fires, and it throws
                // IOException on network failure. Non-2xx responses come back normally.
                Response response = call.execute();
                if (response == null) {
                    throw new IOException("can't get response");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        String contentEncoding = response.header("Content-Encoding");
                        // OkHttp decodes gzip itself, and strips Content-Encoding, only when it
                        // added Accept-Encoding on its own. If the caller sent that header, the
                        // body stays compressed and the header remains, so the body is unwrapped
                        // here. The GZIPInputStream constructor reads the gzip header at once, so
                        // a body that is not really gzip fails here with an IOException.
                        if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding) && !(inputStream instanceof GZIPInputStream)) {
                            inputStream = new GZIPInputStream(inputStream);
                        }

                        // The call, response and body are passed along with the stream so that the
                        // wrapper holds them together.
                        return new OkHttpResponse(this, inputStream, response, call, responseBody);
                    } else {
                        // A response without a body yields null rather than an exception, so
                        // callers must check for it.
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Sets 60-second connect and read timeouts. retryOnConnectionFailure lets OkHttp retry some
     * failed connection attempts without telling the caller.
     */
    public OkHttpClient createHttpClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20310, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20310, new Class[0], OkHttpClient.class);
        } else {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            okHttpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
            okHttpClient.retryOnConnectionFailure(true);
            return okHttpClient.build();
        }
    }
}
