// Replaces com.bytedance.retrofit2.b.a of the maker's retrofit fork (a form body under its short
// name, not served by any registry): addField(name, value) adds a field; the body is the fields
// URL-encoded as application/x-www-form-urlencoded. (b.g, the TypedOutput it implements, is
// mime.TypedOutput.)
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class FormUrlEncodedTypedOutput implements TypedOutput {
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();

    public void addField(String name, String value) {
        if (name == null) {
            return;
        }
        try {
            if (content.size() > 0) {
                content.write('&');
            }
            content.write(URLEncoder.encode(name, "UTF-8").getBytes("UTF-8"));
            content.write('=');
            content.write(URLEncoder.encode(value == null ? "" : value, "UTF-8").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String mimeType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public long length() {
        return content.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        content.writeTo(out);
    }
}
