package com.ss.android.newmedia.settings;

/**
 * Settings the newmedia layer reads from the app (registered in SingletonRegistry; the article app
 * registers MonitorSettingsProvider): web page monitor time-out and the AppLog/share switches.
 */
public interface AppSettings2 {
    int getWapMonitorSeconds();

    boolean isAppLogOld();

    boolean isAppLogNew();

    boolean isApplogStaging();

    boolean isTopShare();
}
