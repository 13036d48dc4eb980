package com.ss.android.common.app;

import android.content.Context;

/**
 * Holds the service that the account sync adapter starts; without one it starts the message
 * service itself.
 */
public class AppServiceLocator {
    public interface SyncService {
        void startSync(Context context);
    }

    private static volatile SyncService sService;

    public static void setService(SyncService service) {
        sService = service;
    }

    public static SyncService getService() {
        return sService;
    }
}
