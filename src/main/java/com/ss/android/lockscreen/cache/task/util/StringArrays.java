/*
 * Wraps one string, null included, in a one-element array.
 */
package com.ss.android.lockscreen.cache.task.util;

public class StringArrays {

    public static String[] singletonArray(String value) {
        return new String[]{value};
    }
}
