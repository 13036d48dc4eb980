package com.ss.android.common.app;

import android.app.Service;

/**
 * Holds the listener that the app's services tell of their creation.
 */
public class AppServiceHooks {
    public interface ServiceCreateListener {
        void onServiceCreate(Service service);
    }

    private static volatile ServiceCreateListener sListener;

    public static void setServiceCreateListener(ServiceCreateListener listener) {
        sListener = listener;
    }

    public static ServiceCreateListener getServiceCreateListener() {
        return sListener;
    }
}
