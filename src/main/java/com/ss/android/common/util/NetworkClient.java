package com.ss.android.common.util;

/**
 * Second name of {@link NetworkUtils2}.
 */
public class NetworkClient extends NetworkUtils2 {
    public static String get(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }
}
