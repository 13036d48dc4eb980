/*
 * Collects appended byte ranges in one array that grows on demand; toByteArray copies out only the
 * filled part.
 */
package com.bytedance.frameworks.baselib.network.http.util;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are appended.
 */
public class ByteArrayBuffer {
    private byte[] buffer;
    private int length;

    public ByteArrayBuffer(int capacity) {
        // At least 16 bytes, so a zero or negative capacity still works.
        buffer = new byte[Math.max(capacity, 16)];
    }

    public void append(byte[] bytes, int offset, int count) {
        // A null array, or a count of zero or less, is ignored.
        if (bytes == null || count <= 0) {
            return;
        }
        if (length + count > buffer.length) {
            // Capacity doubles, or jumps to the exact size needed if that is larger: with 10 of 16
            // bytes used, appending 30 grows it to max(32, 40) = 40.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, length + count));
        }
        System.arraycopy(bytes, offset, buffer, length, count);
        length += count;
    }

    public int length() {
        return length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
