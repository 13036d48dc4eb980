/*
 * An OkHttp interceptor that gives each outgoing request the agent from
 * NetworkUtils2.getUserAgent() as its User-Agent header, then passes the request on down the
 * chain.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.ss.android.common.util.NetworkUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the app's user agent on every request that goes out without one.
 */
public class NetworkInterceptor implements Interceptor {
    final OkHttpClientFactory owner;

    NetworkInterceptor(OkHttpClientFactory owner) {
        this.owner = owner;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String userAgent = NetworkUtils2.getUserAgent();
        // A header already set by the caller is kept, and a null or empty agent leaves the request
        // unchanged.
        if (userAgent != null && userAgent.length() > 0 && request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", userAgent).build();
        }
        return chain.proceed(request);
    }
}
