package com.ss.android.debug;

import com.bytedance.common.utility.Logger;

/**
 * Whether this is a debug build (debug logging on).
 */
public class DebugConfig {
    public static boolean isDebug() {
        return Logger.debug();
    }
}
