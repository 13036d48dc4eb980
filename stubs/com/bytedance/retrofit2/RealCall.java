// Part of the replacement of the maker's retrofit fork: the call that a service method returns.
// It builds the request, runs the request hooks, sends it through okhttp 3, converts the body and
// runs the response hooks. A status other than 2xx is an HttpResponseException (to execute's
// caller, or to the callback's onFailure), as the callers' error paths expect. A caller's
// com.bytedance.ttnet HttpRequestInfo (the parameter without annotation) is told the response
// headers and whether https was used.
package com.bytedance.retrofit2;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.body.ResponseBody;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.MimeUtil;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.HttpRequestInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class RealCall<T> implements Call<T> {
    /** A request as the arguments make it; the hooks may change its URL. */
    static final class Spec implements DataLoader {
        final String method;
        String url;
        final List<Header> headers;
        final RequestBody body;
        final boolean addCommonParams;
        final long maxLength;
        final Object extraInfo;

        Spec(String method, String url, List<Header> headers, RequestBody body, boolean addCommonParams, long maxLength, Object extraInfo) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.addCommonParams = addCommonParams;
            this.maxLength = maxLength;
            this.extraInfo = extraInfo;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setUrl(String url) {
            if (url != null) {
                this.url = url;
            }
        }

        @Override
        public boolean isSecure() {
            return false;
        }

        @Override
        public boolean isSigned() {
            return false;
        }

        @Override
        public Map<String, String> getExtraParams() {
            return null;
        }

        @Override
        public Object getExtraInfo() {
            return extraInfo;
        }
    }

    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;
    private boolean executed;

    RealCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public HttpResponse<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        return send();
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        retrofit.httpExecutor.execute(new PrioritizedRunnable() {
            @Override
            public PriorityLevel getPriorityLevel() {
                return PriorityLevel.NORMAL;
            }

            @Override
            public boolean isStreaming() {
                return serviceMethod.streaming;
            }

            @Override
            public void run() {
                try {
                    final HttpResponse<T> response = send();
                    retrofit.callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(RealCall.this, response);
                        }
                    });
                } catch (final Throwable t) {
                    retrofit.callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(RealCall.this, t);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new RealCall<>(retrofit, serviceMethod, args);
    }

    @SuppressWarnings("unchecked")
    private HttpResponse<T> send() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        Spec spec = serviceMethod.build(args);
        if (spec.addCommonParams) {
            for (EventGroup hook : retrofit.requestHooks) {
                hook.onResponse(spec);
            }
            for (EventGroup hook : retrofit.requestHooks) {
                hook.onFinish(spec);
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(spec.url).method(spec.method, spec.body);
        for (Header header : spec.headers) {
            builder.addHeader(header.getName(), header.getValue());
        }
        okhttp3.Request request = builder.build();
        okhttp3.Call call = retrofit.client.newCall(request);
        rawCall = call;
        if (canceled) {
            call.cancel();
        }
        okhttp3.Response raw = call.execute();
        if (spec.extraInfo instanceof HttpRequestInfo) {
            reportTo((HttpRequestInfo) spec.extraInfo, raw);
        }
        if (!raw.isSuccessful()) {
            raw.close();
            throw new HttpResponseException(raw.code(), raw.message());
        }
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < raw.headers().size(); i++) {
            headers.add(new Header(raw.headers().name(i), raw.headers().value(i)));
        }
        com.bytedance.retrofit2.client.Response rawResponse = new com.bytedance.retrofit2.client.Response(
                raw.request().url().toString(), raw.code(), raw.message(), headers);
        T body;
        boolean keepOpen = false;
        try {
            Object converted;
            if (serviceMethod.responseType == ResponseBody.class || serviceMethod.responseType == TypedInput.class) {
                if (serviceMethod.streaming && raw.isSuccessful()) {
                    converted = new StreamBody(raw.body());
                    keepOpen = true;
                } else {
                    converted = new BufferedBody(contentType(raw), readBytes(raw, spec.maxLength));
                }
            } else if (serviceMethod.responseType == Void.class) {
                converted = null;
            } else {
                byte[] bytes = readBytes(raw, spec.maxLength);
                String type = contentType(raw);
                if (serviceMethod.responseType == String.class) {
                    converted = new String(bytes, MimeUtil.parseCharset(type, "UTF-8"));
                } else {
                    converted = serviceMethod.responseConverter().convert(new BufferedBody(type, bytes));
                }
            }
            body = (T) converted;
        } finally {
            if (!keepOpen) {
                raw.close();
            }
        }
        HttpResponse<T> response = new HttpResponse<>(body, rawResponse);
        List<Header> sentHeaders = new ArrayList<>();
        for (int i = 0; i < request.headers().size(); i++) {
            sentHeaders.add(new Header(request.headers().name(i), request.headers().value(i)));
        }
        Request sent = new Request(request.method(), request.url().toString(), sentHeaders);
        for (Demand hook : retrofit.responseHooks) {
            try {
                hook.onAttempt(sent, response);
            } catch (IOException | RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new IOException(t);
            }
        }
        return response;
    }

    /** Tells the caller's request info what the connection reports: https and the response headers (upper-case names). */
    private static void reportTo(HttpRequestInfo info, okhttp3.Response raw) {
        info.usingHttps = raw.request().isHttps();
        JSONObject headers = new JSONObject();
        try {
            for (String name : raw.headers().names()) {
                headers.put(name.toUpperCase(Locale.US), raw.header(name));
            }
        } catch (JSONException e) {
            // names are never null
        }
        info.responseHeaders = headers;
    }

    private static String contentType(okhttp3.Response raw) {
        MediaType type = raw.body() == null ? null : raw.body().contentType();
        return type == null ? null : type.toString();
    }

    private static byte[] readBytes(okhttp3.Response raw, long maxLength) throws IOException {
        if (raw.body() == null) {
            return new byte[0];
        }
        long declared = raw.body().contentLength();
        if (maxLength > 0 && declared > maxLength) {
            throw new IOException("Response body of " + declared + " bytes is over the limit of " + maxLength);
        }
        byte[] bytes = raw.body().bytes();
        if (maxLength > 0 && bytes.length > maxLength) {
            throw new IOException("Response body of " + bytes.length + " bytes is over the limit of " + maxLength);
        }
        return bytes;
    }

    /** A body read into memory. */
    private static final class BufferedBody implements ResponseBody {
        private final String mimeType;
        private final byte[] bytes;

        BufferedBody(String mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return bytes.length;
        }

        @Override
        public InputStream openStream() {
            return new ByteArrayInputStream(bytes);
        }
    }

    /** A body read from the connection; closing its stream closes the connection. */
    private static final class StreamBody implements ResponseBody {
        private final okhttp3.ResponseBody body;

        StreamBody(okhttp3.ResponseBody body) {
            this.body = body;
        }

        @Override
        public String mimeType() {
            MediaType type = body.contentType();
            return type == null ? null : type.toString();
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream openStream() {
            return body.byteStream();
        }
    }
}
