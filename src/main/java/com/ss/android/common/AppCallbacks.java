package com.ss.android.common;

import android.content.Context;

public interface AppCallbacks {

    Context getContext();

    String getSessionId();

    /**
     * Deprecated, yet still part of the interface, so every implementation must keep providing a
     * value.
     */
    @Deprecated
    long getInstallTime();

    int getBuildNumber();

    int getAid();

    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    String getChannel();

    String getLanguage();

    String getAppName();

    String getTweakedChannel();

    String getRegion();

    String getCarrier();

    String getEnvironment();

    String getUpdateUrl();


    String getDeviceModel();

}
