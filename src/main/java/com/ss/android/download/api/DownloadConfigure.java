/*
 * Fluent setup of the download component: each setter takes one collaborator, such as listeners,
 * event logger, network, settings, permission checker or UI factory, and returns the configure
 * object so calls chain. Several settings can be given under two names with different parameter
 * types.
 */
package com.ss.android.download.api;

import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadNetworkFactory;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.config.DownloadSettingsProvider;
import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.PermissionChecker;
import com.ss.android.socialbase.appdownloader.monitor.DownloadMonitor;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.socialbase.appdownloader.listener.AppStatusChangeListener;

public interface DownloadConfigure {
    DownloadConfigure setActionListener(DownloadActionListener actionListener);

    DownloadConfigure setAppInfo(AppInfo appInfo);

    DownloadConfigure setAppStatusChangeListener(AppStatusChangeListener statusChangeListener);

    DownloadConfigure setDownloadSettings(DownloadSettings downloadSettings);

    DownloadConfigure setEventLogger(DownloadEventLogger eventLogger);

    DownloadConfigure setNetworkFactory(DownloadNetworkFactory networkFactory);

    DownloadConfigure setPermissionChecker(DownloadPermissionChecker permissionChecker);

    /**
     * Differs from setUiFactory only in letter case and parameter type, so each is a separate
     * method.
     */
    DownloadConfigure setUIFactory(DownloadUIFactory uiFactory);

    /* The names the app's setup uses for the same settings. */
    DownloadConfigure setUiFactory(DownloadUiFactory uiFactory);

    /**
     * Takes a NetworkClient, where setNetworkFactory takes a DownloadNetworkFactory.
     */
    DownloadConfigure setNetworkClient(NetworkClient networkClient);

    DownloadConfigure setSettingsProvider(DownloadSettingsProvider settingsProvider);

    /**
     * Overloads setPermissionChecker above; a bare null argument matches both and will not compile
     * without a cast.
     */
    DownloadConfigure setPermissionChecker(PermissionChecker permissionChecker);

    DownloadConfigure setDownloadEventHandler(DownloadMonitor eventHandler);
}
