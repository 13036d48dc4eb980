// Replaces com.bytedance.common.utility.HttpClient of the maker's utility library (not served by
// any registry): the called members only. Requests really go out through okhttp 3; the
// interceptor the app sets (setInterceptor) is added to the client, and each request carries its
// ResponseCallback as a tag (request.tag(HttpClient.ResponseCallback.class)), so the interceptor
// can see, for example, whether common parameters are wanted. The "encrypt" flag of post() is not
// supported: the body is sent as given.
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    /** Options of one request; responseHeaders is filled when fetchResponseHeaders is set. */
    public static class ResponseCallback {
        public boolean addCommonParams;
        public boolean fetchResponseHeaders;
        public Map<String, String> responseHeaders;
        public boolean enabled;
    }

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final HttpClient INSTANCE = new HttpClient();
    private static volatile Interceptor interceptor;
    private static OkHttpClient client;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static synchronized void setInterceptor(Interceptor appInterceptor) {
        interceptor = appInterceptor;
        client = null;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    public String get(String url) throws Exception {
        return get(url, null, null);
    }

    public String get(String url, Map<String, String> headers, ResponseCallback options) throws Exception {
        return execute(new Request.Builder().url(url).get(), headers, options);
    }

    public String post(String url, List<Pair<String, String>> form) throws Exception {
        return post(url, form, null, null);
    }

    public String post(String url, List<Pair<String, String>> form, Map<String, String> headers, ResponseCallback options) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Pair<String, String> pair : form) {
                if (pair != null && pair.first != null) {
                    body.add(pair.first, pair.second == null ? "" : pair.second);
                }
            }
        }
        return execute(new Request.Builder().url(url).post(body.build()), headers, options);
    }

    public String post(String url, byte[] content, Map<String, String> headers, ResponseCallback options) throws Exception {
        MediaType type = OCTET_STREAM;
        if (headers != null && headers.get("Content-Type") != null) {
            type = MediaType.parse(headers.get("Content-Type"));
        }
        RequestBody body = RequestBody.create(type, content == null ? new byte[0] : content);
        return execute(new Request.Builder().url(url).post(body), headers, options);
    }

    /** Posts the bytes, gzipped when compress is set; a non-empty md5 goes out as Content-MD5. */
    public String post(String url, byte[] content, boolean compress, String md5, boolean encrypt) throws Exception {
        byte[] data = content == null ? new byte[0] : content;
        Request.Builder builder = new Request.Builder().url(url);
        if (compress) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(data);
            }
            data = bytes.toByteArray();
            builder.header("Content-Encoding", "gzip");
        }
        if (!StringUtils.isEmpty(md5)) {
            builder.header("Content-MD5", md5);
        }
        return execute(builder.post(RequestBody.create(OCTET_STREAM, data)), null, null);
    }

    private String execute(Request.Builder builder, Map<String, String> headers, ResponseCallback options) throws IOException {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (options != null) {
            builder.tag(ResponseCallback.class, options);
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            if (options != null && options.fetchResponseHeaders && options.responseHeaders != null) {
                Headers received = response.headers();
                for (int i = 0; i < received.size(); i++) {
                    options.responseHeaders.put(received.name(i), received.value(i));
                }
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            return response.body() == null ? null : response.body().string();
        }
    }
}
