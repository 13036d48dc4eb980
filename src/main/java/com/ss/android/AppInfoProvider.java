package com.ss.android;

import android.content.Context;

/**
 * Source of the application context and its display name; the account setup also asks it for
 * the host it talks to.
 */
public interface AppInfoProvider {
    public Context getContext();

    /** The application's label unless the provider names it. */
    public default String getAppName() {
        Context context = getContext();
        return context == null ? null : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** None unless the provider gives one. */
    public default String getHost() {
        return null;
    }
}
