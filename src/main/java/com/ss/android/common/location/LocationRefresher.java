package com.ss.android.common.location;

import android.content.Context;

/**
 * Refreshes the device location when a feed page comes back to the front.
 */
public class LocationRefresher {
    private static LocationRefresher instance;
    private final Context context;

    private LocationRefresher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRefresher(context);
        }
        return instance;
    }

    public void refresh() {
        LocationHelper.getInstance(context).requestLocation();
    }
}
