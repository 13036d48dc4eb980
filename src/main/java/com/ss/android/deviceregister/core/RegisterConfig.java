package com.ss.android.deviceregister.core;

/**
 * Settings of the device registration that the app gives at start.
 */
public class RegisterConfig {
    private static volatile String sChannel;

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }
}
