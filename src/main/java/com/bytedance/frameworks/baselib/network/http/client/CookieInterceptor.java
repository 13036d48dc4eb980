/*
 * Bridges OkHttp requests to the process-wide java.net.CookieHandler, because the factory turns
 * off OkHttp's own cookie jar. Before the call proceeds, the request headers go to the handler,
 * and any cookie headers it returns are added to the request. After the response arrives, all of
 * its headers go back to the handler to be stored. Failures in either step are logged or printed,
 * and the network call still goes ahead.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

public class CookieInterceptor implements Interceptor {
    public static ChangeQuickRedirect quickRedirect;

    public CookieInterceptor() {}

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // When Robust's PatchProxy reports an installed patch for this method, the call goes to
        // the patch and its result is returned instead of running the body below.
        if (PatchProxy.isSupport(new Object[]{chain}, this, quickRedirect, false, 2243, new Class[]{Interceptor.Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, quickRedirect, false, 2243, new Class[]{Interceptor.Chain.class}, Response.class);
        }
        Request request = chain.request();
        URI uri = request.url().uri();
        // The default handler is read on every call, so a handler installed later applies from the
        // next request on; with no handler set, the request and response pass through unchanged.
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler != null) {
            try {
                Map<String, List<String>> requestHeaders = new HashMap<>();
                Headers headers = request.headers();
                if (headers != null) {
                    Set<String> names = headers.names();
                    if (names != null) {
                        Iterator<String> nameIterator = names.iterator();
                        while (nameIterator.hasNext()) {
                            String name = nameIterator.next();
                            requestHeaders.put(name, headers.values(name));
                        }
                    }
                }
                Map<String, List<String>> cookies = null;
                try {
                    cookies = cookieHandler.get(uri, requestHeaders);
                } catch (IOException e) {
                    // Resolving "/..." replaces the path, so the log shows the host but not the
                    // full request path; cookies stays null and the request goes out with no
                    // cookies added.
                    Platform.get().log(5, "Loading cookies failed for " + uri.resolve("/..."), e);
                }
                if (cookies != null && cookies.size() > 0) {
                    Request.Builder builder = request.newBuilder();
                    for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                        String key = entry.getKey();
                        StringBuilder value = new StringBuilder();
                        // only cookie headers are copied onto the request, joined with "; "
                        if (("X-SS-Cookie".equalsIgnoreCase(key) || "Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key)) && !entry.getValue().isEmpty()) {
                            Iterator<String> valueIterator = entry.getValue().iterator();
                            // For the values ["a=1", "b=2"] the header becomes "a=1; b=2"; count
                            // keeps the separator off the first value.
                            int count = 0;
                            while (valueIterator.hasNext()) {
                                String cookie = valueIterator.next();
                                if (count > 0) {
                                    value.append("; ");
                                }
                                value.append(cookie);
                                count++;
                            }
                            // addHeader keeps any cookie header already on the request and adds
                            // this one beside it.
                            builder.addHeader(key, value.toString());
                        }
                    }
                    request = builder.build();
                }
            } catch (Throwable t) {
                // If anything else throws here, the request is left unmodified, because
                // builder.build() is never reached.
                t.printStackTrace();
            }
        }
        Response response = chain.proceed(request);
        if (cookieHandler != null) {
            try {
                Map<String, List<String>> responseHeaders = new HashMap<>();
                Headers headers = response.headers();
                if (headers != null) {
                    Set<String> names = headers.names();
                    if (names != null) {
                        Iterator<String> nameIterator = names.iterator();
                        while (nameIterator.hasNext()) {
                            String name = nameIterator.next();
                            responseHeaders.put(name, headers.values(name));
                        }
                    }
                }
                try {
                    // The handler receives the whole header map, Set-Cookie included, and decides
                    // what to store; the response is returned whether or not saving succeeds.
                    cookieHandler.put(uri, responseHeaders);
                } catch (IOException e) {
                    Platform.get().log(5, "Saving cookies failed for " + uri.resolve("/..."), e);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return response;
    }
}
