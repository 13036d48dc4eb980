/*
 * Adds app id, version code and switches for events, logging and pause to the event package's
 * extra.
 */
package com.ss.android.download.api.config;


public interface DownloadEventExtra extends com.ss.android.download.api.event.DownloadEventExtra {
    int getAppId();

    int getVersionCode();

    boolean isEnableEvent();

    boolean isEnableLog();

    boolean isEnablePause();
}
