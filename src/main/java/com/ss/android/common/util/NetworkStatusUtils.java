/*
 * Adds isNetworkConnected as another name for the inherited isNetworkAvailable.
 */
package com.ss.android.common.util;

import android.content.Context;

/**
 * Second name of {@link NetworkUtils2}.
 */
public class NetworkStatusUtils extends NetworkUtils2 {
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
