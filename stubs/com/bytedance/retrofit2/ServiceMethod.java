// Part of the replacement of the maker's retrofit fork: what one service method's annotations say,
// and the building of its request from the arguments.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.body.ResponseBody;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

final class ServiceMethod {
    final Retrofit retrofit;
    final Method method;
    final Type responseType;
    final boolean streaming;
    private final String httpMethod;
    private final String relativePath;
    private final boolean formEncoded;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        String verb = null;
        String path = "";
        boolean form = false;
        boolean stream = false;
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof GET) {
                verb = "GET";
                path = ((GET) a).value();
            } else if (a instanceof POST) {
                verb = "POST";
                path = ((POST) a).value();
            } else if (a instanceof HTTP) {
                verb = ((HTTP) a).method();
                path = ((HTTP) a).path();
            } else if (a instanceof FormUrlEncoded) {
                form = true;
            } else if (a instanceof Streaming) {
                stream = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }
        this.httpMethod = verb;
        this.relativePath = path;
        this.formEncoded = form;
        this.streaming = stream;
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Service methods must return a call with its body type: " + method);
        }
        this.responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();
    }

    /** The request that the arguments make, before the hooks see it. */
    @SuppressWarnings("unchecked")
    RealCall.Spec build(Object[] args) throws IOException {
        String verb = httpMethod;
        String url = null;
        boolean urlGiven = false;
        boolean addCommonParams = true;
        long maxLength = 0;
        Object body = null;
        int bodyIndex = -1;
        List<String[]> queries = new ArrayList<>();
        FormBody.Builder formBody = formEncoded ? new FormBody.Builder() : null;
        Object extraInfo = null;
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (parameterAnnotations[i].length == 0) {
                // a parameter without annotation is the list of headers to send, or the request's info (not sent)
                if (arg instanceof List) {
                    headers.addAll((List<Header>) arg);
                } else {
                    extraInfo = arg;
                }
            }
            for (Annotation a : parameterAnnotations[i]) {
                if (a instanceof Url) {
                    urlGiven = true;
                    url = arg == null ? null : arg.toString();
                } else if (a instanceof com.bytedance.retrofit2.http.Method) {
                    String name = ((com.bytedance.retrofit2.http.Method) a).value();
                    if (arg != null && verb.equals("{" + name + "}")) {
                        verb = arg.toString().toUpperCase(java.util.Locale.US);
                    }
                } else if (a instanceof Query) {
                    addQuery(queries, ((Query) a).value(), arg, ((Query) a).encoded());
                } else if (a instanceof QueryMap) {
                    if (arg instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            addQuery(queries, String.valueOf(e.getKey()), e.getValue(), ((QueryMap) a).encoded());
                        }
                    }
                } else if (a instanceof Field) {
                    addField(formBody, ((Field) a).value(), arg, ((Field) a).encoded());
                } else if (a instanceof FieldMap) {
                    if (arg instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            addField(formBody, String.valueOf(e.getKey()), e.getValue(), ((FieldMap) a).encoded());
                        }
                    }
                } else if (a instanceof Body) {
                    body = arg;
                    bodyIndex = i;
                } else if (a instanceof MaxLength) {
                    maxLength = arg instanceof Number ? ((Number) arg).longValue() : 0;
                } else if (a instanceof AddCommonParam) {
                    addCommonParams = !Boolean.FALSE.equals(arg);
                }
            }
        }
        if (verb.startsWith("{")) {
            throw new IllegalArgumentException("No @Method argument gives the method " + verb + " of " + method);
        }
        HttpUrl target;
        if (urlGiven) {
            target = url == null ? retrofit.baseUrl : retrofit.baseUrl.resolve(url);
        } else {
            target = relativePath.isEmpty() ? retrofit.baseUrl : retrofit.baseUrl.resolve(relativePath);
        }
        if (target == null) {
            throw new IOException("Malformed URL: " + url + " (base " + retrofit.baseUrl + ")");
        }
        HttpUrl.Builder urlBuilder = target.newBuilder();
        for (String[] q : queries) {
            if ("1".equals(q[2])) {
                urlBuilder.addEncodedQueryParameter(q[0], q[1]);
            } else {
                urlBuilder.addQueryParameter(q[0], q[1]);
            }
        }
        RequestBody requestBody = null;
        if (formBody != null) {
            requestBody = formBody.build();
        } else if (bodyIndex >= 0 && body != null) {
            requestBody = toRequestBody(body, bodyIndex);
        }
        if (requestBody == null && HttpMethod.requiresRequestBody(verb)) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        if (requestBody != null && !HttpMethod.permitsRequestBody(verb)) {
            requestBody = null;
        }
        return new RealCall.Spec(verb, urlBuilder.build().toString(), headers, requestBody, addCommonParams, maxLength, extraInfo);
    }

    private static void addQuery(List<String[]> queries, String name, Object value, boolean encoded) {
        if (name != null && value != null) {
            queries.add(new String[]{name, value.toString(), encoded ? "1" : "0"});
        }
    }

    private static void addField(FormBody.Builder form, String name, Object value, boolean encoded) {
        if (form == null || name == null || value == null) {
            return;
        }
        if (encoded) {
            form.addEncoded(name, value.toString());
        } else {
            form.add(name, value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private RequestBody toRequestBody(Object body, int index) throws IOException {
        TypedOutput output = null;
        if (body instanceof TypedOutput) {
            output = (TypedOutput) body;
        } else {
            for (Converter.Factory factory : retrofit.converterFactories) {
                Converter<Object, TypedOutput> converter = (Converter<Object, TypedOutput>) factory.requestBodyConverter(
                        parameterTypes[index], parameterAnnotations[index], method.getAnnotations(), retrofit);
                if (converter != null) {
                    output = converter.convert(body);
                    break;
                }
            }
        }
        if (output == null) {
            if (body instanceof String) {
                return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), (String) body);
            }
            throw new IllegalArgumentException("No converter for the @Body of " + method);
        }
        final TypedOutput typed = output;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return typed.mimeType() == null ? null : MediaType.parse(typed.mimeType());
            }

            @Override
            public long contentLength() {
                return typed.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                typed.writeTo(sink.outputStream());
            }
        };
    }

    /** The converter of the response body for the declared body type. */
    @SuppressWarnings("unchecked")
    Converter<TypedInput, Object> responseConverter() {
        if (responseType == String.class || responseType == ResponseBody.class || responseType == TypedInput.class || responseType == Void.class) {
            return null;
        }
        for (Converter.Factory factory : retrofit.converterFactories) {
            Converter<TypedInput, ?> converter = factory.responseBodyConverter(responseType, method.getAnnotations(), retrofit);
            if (converter != null) {
                return (Converter<TypedInput, Object>) converter;
            }
        }
        throw new IllegalArgumentException("No converter for the response type " + responseType + " of " + method);
    }
}
