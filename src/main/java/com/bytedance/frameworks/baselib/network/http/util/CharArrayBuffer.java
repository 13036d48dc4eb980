/*
 * Wraps a StringBuilder to collect appended characters and text.
 */
package com.bytedance.frameworks.baselib.network.http.util;

/**
 * A char array that grows as text is appended.
 */
public class CharArrayBuffer {
    private final StringBuilder buffer;

    public CharArrayBuffer(int capacity) {
        // A negative capacity is clamped to zero because StringBuilder would throw on it.
        buffer = new StringBuilder(Math.max(capacity, 0));
    }

    public void append(char c) {
        buffer.append(c);
    }

    public void append(String text) {
        // Null text appends the four characters of null, as StringBuilder itself would.
        buffer.append(text == null ? "null" : text);
    }

    public int length() {
        return buffer.length();
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
