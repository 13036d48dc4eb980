/*
 * Read-only event settings of a download: urls, package and app name, label, tag, refer and
 * version code, plus switches for click, deeplink, persistence and v3, on top of the event
 * package's type.
 */
package com.ss.android.download.api.config;


public interface DownloadEventConfig extends com.ss.android.download.api.event.DownloadEventConfig {
    String getAppName();

    String getBackupUrl();

    String getCategory();

    String getClickTrackUrl();

    String getDownloadUrl();

    String getEventName();

    Object getExtraJson();

    String getIconUrl();

    String getLabel();

    String getPackageName();

    String getRefer();

    String getTag();

    String getUrl();

    int getVersionCode();

    boolean isEnableClick();

    boolean isEnableDeeplink();

    boolean isEnablePersist();

    boolean isEnableV3();
}
