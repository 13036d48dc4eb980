// Replaces com.bytedance.retrofit2.mime.TypedInput of the maker's retrofit fork (not served by any
// registry): a body that can be read. The code implements it under two sets of names
// (mimeType/length/openStream and getContentType/getContentLength/getInputStream); each set
// defaults to the other, so an implementation writes one of them.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    default String mimeType() {
        return getContentType();
    }

    default long length() throws IOException {
        return getContentLength();
    }

    default InputStream openStream() throws IOException {
        return getInputStream();
    }

    default String getContentType() {
        return mimeType();
    }

    default long getContentLength() throws IOException {
        return length();
    }

    default InputStream getInputStream() throws IOException {
        return openStream();
    }
}
