/*
 * Static init and listener entry points whose bodies are all empty. The register variants forward
 * to addListener and unregister forwards to removeListener, so no call has any effect.
 */
package com.ss.android.notify;

import android.content.Context;

public class NotifyManager {
    public static void init(Context ctx, boolean debug) {
    }
    public interface Listener {
    }
    public static void addListener(Listener listener) {}
    public static void removeListener(Listener listener) {}
    public static void register(Listener listener) {
        addListener(listener);
    }
    public static void registerListener(Listener listener) {
        addListener(listener);
    }
    public static void unregister(Listener listener) {
        removeListener(listener);
    }
}
