/*
 * Registers and unregisters ImageRecyclable lifecycle monitors.
 */
package com.ss.android.common.app;

public interface ScreenContext {
    void registerLifeCycleMonitor(ImageRecyclable imageRecyclable);

    void unregisterLifeCycleMonitor(ImageRecyclable imageRecyclable);
}
