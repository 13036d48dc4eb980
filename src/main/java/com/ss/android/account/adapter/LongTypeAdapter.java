/*
 * Gson adapter for Long values that reads a JSON number or a numeric string and always writes a
 * JSON string. read and write delegate to the typed readValue and writeValue, each of which first
 * lets PatchProxy dispatch to an installed patch.
 */
package com.ss.android.account.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

/**
 * Raw TypeAdapter: write casts its value to Long, so any other type throws ClassCastException.
 */
public class LongTypeAdapter extends TypeAdapter {
    public static ChangeQuickRedirect patchRedirect;

    public LongTypeAdapter() {
    }

    /**
     * JSON null gives null; 42 gives 42L; " 42 " gives 42L after trim; "abc", 4.5 or an
     * out-of-range value throws JsonSyntaxException wrapping the parse error.
     */
    public Long readValue(JsonReader in) throws IOException {
        Long result;
        if(PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 4777, new Class[]{JsonReader.class}, Long.class)) {
            result = (Long)PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 4777, new Class[]{JsonReader.class}, Long.class);
        } else if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            result = null;
        } else {
            try {
                if(in.peek() == JsonToken.NUMBER) {
                    result = Long.valueOf(in.nextLong());
                } else {
                    result = Long.valueOf(Long.parseLong(in.nextString().trim()));
                }
            } catch (Exception e) {
                throw new JsonSyntaxException(e);
            }
        }

        return result;
    }

    /**
     * Writes 42L as the string "42", which readValue reads back through its string branch; null
     * becomes JSON null.
     */
    public void writeValue(JsonWriter out, Long value) throws IOException {
        if(PatchProxy.isSupport(new Object[]{out, value}, this, patchRedirect, false, 4776, new Class[]{JsonWriter.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out, value}, this, patchRedirect, false, 4776, new Class[]{JsonWriter.class, Long.class}, Void.TYPE);
        } else if(value == null) {
            out.nullValue();
        } else {
            out.value(String.valueOf(value));
        }

    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readValue(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeValue(out, (Long) value);
    }
}
