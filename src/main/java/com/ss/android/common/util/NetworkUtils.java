package com.ss.android.common.util;

/**
 * The name some callers use for NetworkUtils2; all its members are NetworkUtils2's.
 */
public class NetworkUtils extends NetworkUtils2 {
    private NetworkUtils() {
    }
}
