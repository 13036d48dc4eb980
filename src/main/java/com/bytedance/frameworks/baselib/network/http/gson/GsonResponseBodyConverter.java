/*
 * Deserialises a TypedInput body as JSON with a Gson TypeAdapter. It decodes using the charset
 * named in the body's MIME type, or UTF-8 when there is none. The input stream is closed whether
 * reading succeeds or throws, and convert is the untyped entry point that casts its argument to
 * TypedInput.
 */
package com.bytedance.frameworks.baselib.network.http.gson;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.MimeUtil;
import com.bytedance.retrofit2.mime.TypedInput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class GsonResponseBodyConverter<T> implements Converter {
    public static ChangeQuickRedirect redirect;
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public T fromBody(TypedInput input) throws IOException {
        if (PatchProxy.isSupport(new Object[]{input}, this, redirect, false, 2320, new Class[]{TypedInput.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{input}, this, redirect, false, 2320, new Class[]{TypedInput.class}, Object.class);
        }
        // The default applies when the MIME type is null or names no charset.
        String charset = "UTF-8";
        if (input.mimeType() != null) {
            // For example, "application/json; charset=ISO-8859-1" should yield ISO-8859-1, while
            // "application/json" keeps UTF-8.
            charset = MimeUtil.parseCharset(input.mimeType(), charset);
        }
        InputStream inputStream = input.openStream();
        InputStreamReader inputStreamReader;
        try {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
            // stream is closed before rethrowing to avoid leaking it.
            inputStreamReader = new InputStreamReader(inputStream, charset);
        } catch (IOException e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // closing failures are ignored
            }
            throw e;
        }
        JsonReader newJsonReader = this.gson.newJsonReader(inputStreamReader);
        try {
            // The adapter may return null, for example when the body is the JSON literal null.
            return this.adapter.read(newJsonReader);
        } finally {
            // Closing the reader also closes the stream opened by openStream, including any gzip
            // wrapper.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                    // closing failures are ignored
                }
            }
        }
    }

    @Override
    public Object convert(Object body) throws IOException {
        return fromBody((TypedInput) body);
    }
}
