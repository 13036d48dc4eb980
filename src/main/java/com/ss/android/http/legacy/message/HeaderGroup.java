/*
 * Keeps headers in arrival order in a list. Duplicate names are kept, and lookups scan the list
 * linearly, comparing names case-insensitively.
 */
package com.ss.android.http.legacy.message;

import com.ss.android.http.legacy.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of one response, in the order they arrived; names match without regard to case.
 */
public class HeaderGroup {
    private final List<Header> headers = new ArrayList<>();

    public HeaderGroup() {
    }

    public void clear() {
        headers.clear();
    }

    public void addHeader(Header header) {
        // Dropping null headers guarantees that the lookups below never call getName on null.
        if (header != null) {
            headers.add(header);
        }
    }

    public Header getFirstHeader(String name) {
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public Header getLastHeader(String name) {
        // Scanning from the end returns the most recently added header of that name, for example
        // the second of two Set-Cookie headers.
        for (int i = headers.size() - 1; i >= 0; i--) {
            Header header = headers.get(i);
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public Header[] getAllHeaders() {
        // Returns a new array, so later changes to the group do not affect it.
        return headers.toArray(new Header[0]);
    }
}
