/*
 * Serialises an object to UTF-8 JSON through a Gson TypeAdapter and returns the bytes as an
 * in-memory TypedByteArray labelled as JSON. convert is the untyped Converter entry point and
 * hands its argument to toBody with an unchecked cast to T.
 */
package com.bytedance.frameworks.baselib.network.http.gson;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter {
    public static ChangeQuickRedirect redirect;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public TypedOutput toBody(T t) throws IOException {
        if (PatchProxy.isSupport(new Object[]{t}, this, redirect, false, 2319, new Class[]{Object.class}, TypedOutput.class)) {
            return (TypedOutput) PatchProxy.accessDispatch(new Object[]{t}, this, redirect, false, 2319, new Class[]{Object.class}, TypedOutput.class);
        }
        // The whole body is buffered in memory; 1024 is only the starting capacity and the buffer
        // grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream, UTF_8);
        // Creating the writer through Gson applies that Gson's settings, such as null
        // serialisation and HTML escaping.
        JsonWriter newJsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(newJsonWriter, t);
        // Closing flushes characters held in the OutputStreamWriter into the byte buffer; calling
        // toByteArray before this could return a truncated body.
        newJsonWriter.close();
        // The declared charset matches the UTF_8 encoding used by the writer above.
        return new TypedByteArray("application/json; charset=UTF-8", byteArrayOutputStream.toByteArray());
    }

    @Override
    public Object convert(Object obj) throws IOException {
        return toBody((T) obj);
    }
}
