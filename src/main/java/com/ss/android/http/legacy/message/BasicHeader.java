package com.ss.android.http.legacy.message;

import com.ss.android.http.legacy.Header;

/**
 * A plain header of a name and a value.
 */
public class BasicHeader extends Header {
    public BasicHeader(String name, String value) {
        super(name, value);
    }
}
