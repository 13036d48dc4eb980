package com.ss.android.newmedia.settings;

/**
 * Settings the newmedia layer reads from the app (registered in SingletonRegistry; the article app
 * registers MonitorSettingsProvider): web page monitor time-out and the AppLog/share switches
 * (BaseActionDialog reads isQzoneShareHidden here).
 */
public interface AppSettings2 {
    int getWapMonitorSeconds();

    boolean isAppLogOld();

    boolean isAppLogNew();

    boolean isApplogStaging();

    boolean isTopShare();

    /** True when the share rows leave out QZone (BaseActionDialog). */
    boolean isQzoneShareHidden();
}
