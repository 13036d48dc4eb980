/*
 * Writes a message under the "NetworkLog" tag only while Logger reports debug mode, and drops it
 * otherwise.
 */
package com.bytedance.common.network;

import com.bytedance.common.utility.Logger;

/**
 * Debug log of the network helpers.
 */
public class NetworkLog {
    private static final String TAG = "NetworkLog";

    public static void log(String message) {
        if (Logger.debug()) {
            Logger.d(TAG, message);
        }
    }
}
