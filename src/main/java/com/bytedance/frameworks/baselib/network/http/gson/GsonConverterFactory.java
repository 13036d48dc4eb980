/*
 * Supplies Gson-backed converters for requests and responses. For any requested type it looks up a
 * TypeAdapter on the held Gson and pairs the two in a response converter, which reads TypedInput
 * into an object, or a request converter, which writes an object as a JSON TypedOutput. Instances
 * are made only through the create methods, and the no-argument one uses a default Gson. The
 * annotations and Retrofit arguments are never read, so the chosen converter depends only on the
 * type.
 */
package com.bytedance.frameworks.baselib.network.http.gson;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect redirect;
    /**
     * Never null after construction, because the constructor rejects null.
     */
    private final Gson gson;

    public static GsonConverterFactory create() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 2315, new Class[0], GsonConverterFactory.class)) {
            return (GsonConverterFactory) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 2315, new Class[0], GsonConverterFactory.class);
        }
        // Uses a Gson with default settings, with no custom adapters or naming policy.
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (PatchProxy.isSupport(new Object[]{gson}, null, redirect, true, 2316, new Class[]{Gson.class}, GsonConverterFactory.class)) {
            return (GsonConverterFactory) PatchProxy.accessDispatch(new Object[]{gson}, null, redirect, true, 2316, new Class[]{Gson.class}, GsonConverterFactory.class);
        }
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // create(null) ends here with a NullPointerException unless the PatchProxy redirect takes
        // over first.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<TypedInput, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, retrofit}, this, redirect, false, 2317, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotations, retrofit}, this, redirect, false, 2317, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        }
        // The adapter is resolved now, when the converter is requested, so Gson resolves the
        // type's adapter once and the converter reuses it for every body.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter<?, TypedOutput> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, redirect, false, 2318, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, redirect, false, 2318, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        }
        // Same lookup as for responses, so a type reads and writes through the same Gson
        // configuration.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(this.gson, adapter);
    }
}
