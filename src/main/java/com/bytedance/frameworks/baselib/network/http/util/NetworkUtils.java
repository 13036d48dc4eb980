package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Second name of {@link com.ss.android.common.util.NetworkUtils2}.
 */
public class NetworkUtils extends com.ss.android.common.util.NetworkUtils2 {
    private NetworkUtils() {
    }
}
