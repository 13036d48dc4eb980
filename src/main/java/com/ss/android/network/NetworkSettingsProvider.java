package com.ss.android.network;

/**
 * The app's network settings provider, handed to TtnetInitializer at start; one per process.
 */
public class NetworkSettingsProvider {
    private static final NetworkSettingsProvider INSTANCE = new NetworkSettingsProvider();

    public static NetworkSettingsProvider getInstance() {
        return INSTANCE;
    }
}
