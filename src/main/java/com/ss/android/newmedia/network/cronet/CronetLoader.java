package com.ss.android.newmedia.network.cronet;

import com.bytedance.common.utility.Logger;

/**
 * Loads the cronet network stack once its plug-in is installed. Plain stand-in: the cronet plug-in
 * is not part of this project, so requests stay on the default stack; init only records the call.
 */
public class CronetLoader {
    private static volatile boolean initialized;

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger.debug("CronetLoader", "cronet plug-in not present, default network stack kept");
    }
}
