package com.ss.android.common.app;

import android.content.Context;

/**
 * Holds the listener that the application tells of its creation.
 */
public class AppHelper {
    public interface Listener {
        void onAppCreate(Context application);
    }

    private static volatile Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static Listener getListener() {
        return sListener;
    }
}
