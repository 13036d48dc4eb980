/*
 * An immutable header; the name must be non-null, and the value may be null.
 */
package com.ss.android.http.legacy;

/**
 * An HTTP header: a name and its value.
 */
public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // A null value prints as empty, for example "Accept: ".
        return name + ": " + (value == null ? "" : value);
    }
}
