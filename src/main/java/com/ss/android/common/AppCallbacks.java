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

    String getAppKey();

    /**
     * The key the feedback pages send; the app's own key.
     */
    default String getFeedbackAppKey() {
        return getAppKey();
    }

    /**
     * The versionName of the installed package, as the manifest gives it.
     */
    default String getManifestVersion() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return getVersion();
        }
    }

    default String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Where downloaded plugins are kept: files/ss_plugins, the folder PluginManager uses.
     */
    default String getPluginDir() {
        return getContext().getFilesDir().getAbsolutePath() + "/ss_plugins";
    }

}
