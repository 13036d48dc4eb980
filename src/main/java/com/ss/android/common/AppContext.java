package com.ss.android.common;

/**
 * Second name of {@link AppCallbacks}, the application's identity (channel, version, ids).
 */
public interface AppContext extends AppCallbacks {
}
