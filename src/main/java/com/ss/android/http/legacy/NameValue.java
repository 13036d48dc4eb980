package com.ss.android.http.legacy;

/**
 * The name BaseUtil uses for a request {@link Header}.
 */
public class NameValue extends Header {
    public NameValue(String name, String value) {
        super(name, value);
    }
}
