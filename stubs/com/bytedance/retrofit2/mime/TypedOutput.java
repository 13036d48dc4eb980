// Replaces com.bytedance.retrofit2.mime.TypedOutput of the maker's retrofit fork (not served by any
// registry): a request body that writes itself.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    /** Its file name for a multipart part; null for none. */
    default String fileName() {
        return null;
    }

    String mimeType();

    /** Length in bytes; -1 when unknown. */
    long length();

    void writeTo(OutputStream out) throws IOException;
}
