/*
 * Empty class with only a public no-argument constructor; it keeps no state and has no behavior.
 */
package com.ss.android.common.util;

public class PlaceholderHelper {
    public PlaceholderHelper() {
    }
}
