package com.ss.android;

import android.content.Context;

/**
 * Source of the application context and its display name.
 */
public interface AppInfoProvider {
    public Context getContext();
    public String getAppName();
}
