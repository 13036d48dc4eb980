// Replaces com.ss.ttm.player.TTPlayerConfiger of the maker's media player (not served by any
// registry): the player's global settings, kept by key. Key 14 is the player version.
package com.ss.ttm.player;

import android.util.SparseArray;

public final class TTPlayerConfiger {
    private static final SparseArray<Object> VALUES = new SparseArray<>();

    static {
        VALUES.put(14, "1.0.0-standin");
    }

    private TTPlayerConfiger() {
    }

    public static synchronized void setValue(int key, boolean value) {
        VALUES.put(key, value);
    }

    public static synchronized String getValue(int key, String defaultValue) {
        Object v = VALUES.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }
}
