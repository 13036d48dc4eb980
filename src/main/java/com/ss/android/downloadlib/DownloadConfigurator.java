/*
 * Fluent configuration front that hands each supplied component to a static setter on
 * DownloadRouter and returns itself, so calls can be chained in any order. It holds no state of
 * its own, so every instance writes to the same router slots. The first eight setters go through
 * the PatchProxy check before doing their work, while the five overloads at the end call
 * DownloadRouter directly. The app status listener is the one component registered in two places:
 * the router and the AppDownloader singleton.
 */
package com.ss.android.downloadlib;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.DownloadConfigure;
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
import com.ss.android.downloadlib.addownload.DownloadRouter;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.listener.AppStatusChangeListener;

public class DownloadConfigurator implements DownloadConfigure {
    /**
     * Static redirect target passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Package-private, so only code in this package can create a configurator.
     */
    DownloadConfigurator() {
    }

    /**
     * When PatchProxy.isSupport answers true, the router is left untouched and the cast result of
     * accessDispatch is returned in place of this; the same pattern holds for the next seven
     * setters.
     */
    @Override
    public DownloadConfigure setEventLogger(@NonNull DownloadEventLogger eventLogger) {
        if (!PatchProxy.isSupport(new Object[]{eventLogger}, this, changeRedirect, false, 15894, new Class[]{DownloadEventLogger.class}, DownloadConfigure.class)) {
            DownloadRouter.setEventLogger(eventLogger);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{eventLogger}, this, changeRedirect, false, 15894, new Class[]{DownloadEventLogger.class}, DownloadConfigure.class);
    }

    @Override
    public DownloadConfigure setNetworkFactory(@NonNull DownloadNetworkFactory networkFactory) {
        if (!PatchProxy.isSupport(new Object[]{networkFactory}, this, changeRedirect, false, 15891, new Class[]{DownloadNetworkFactory.class}, DownloadConfigure.class)) {
            // The factory is stored in a static router slot, so a later call replaces it for all
            // users of the router.
            DownloadRouter.setNetworkFactory(networkFactory);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{networkFactory}, this, changeRedirect, false, 15891, new Class[]{DownloadNetworkFactory.class}, DownloadConfigure.class);
    }

    @Override
    public DownloadConfigure setPermissionChecker(@NonNull DownloadPermissionChecker permissionChecker) {
        if (!PatchProxy.isSupport(new Object[]{permissionChecker}, this, changeRedirect, false, 15893, new Class[]{DownloadPermissionChecker.class}, DownloadConfigure.class)) {
            DownloadRouter.setPermissionChecker(permissionChecker);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{permissionChecker}, this, changeRedirect, false, 15893, new Class[]{DownloadPermissionChecker.class}, DownloadConfigure.class);
    }

    @Override
    public DownloadConfigure setDownloadSettings(@NonNull DownloadSettings downloadSettings) {
        if (!PatchProxy.isSupport(new Object[]{downloadSettings}, this, changeRedirect, false, 15890, new Class[]{DownloadSettings.class}, DownloadConfigure.class)) {
            DownloadRouter.setDownloadSettings(downloadSettings);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{downloadSettings}, this, changeRedirect, false, 15890, new Class[]{DownloadSettings.class}, DownloadConfigure.class);
    }

    /**
     * Shares DownloadRouter.setUIFactory with setUiFactory below; the Java overload is chosen by
     * the argument type, DownloadUIFactory here.
     */
    @Override
    public DownloadConfigure setUIFactory(@NonNull DownloadUIFactory uiFactory) {
        if (!PatchProxy.isSupport(new Object[]{uiFactory}, this, changeRedirect, false, 15896, new Class[]{DownloadUIFactory.class}, DownloadConfigure.class)) {
            DownloadRouter.setUIFactory(uiFactory);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{uiFactory}, this, changeRedirect, false, 15896, new Class[]{DownloadUIFactory.class}, DownloadConfigure.class);
    }

    @Override
    public DownloadConfigure setActionListener(@NonNull DownloadActionListener actionListener) {
        if (!PatchProxy.isSupport(new Object[]{actionListener}, this, changeRedirect, false, 15892, new Class[]{DownloadActionListener.class}, DownloadConfigure.class)) {
            DownloadRouter.setActionListener(actionListener);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{actionListener}, this, changeRedirect, false, 15892, new Class[]{DownloadActionListener.class}, DownloadConfigure.class);
    }

    @Override
    public DownloadConfigure setAppInfo(@NonNull AppInfo appInfo) {
        if (!PatchProxy.isSupport(new Object[]{appInfo}, this, changeRedirect, false, 15897, new Class[]{AppInfo.class}, DownloadConfigure.class)) {
            DownloadRouter.setAppInfo(appInfo);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{appInfo}, this, changeRedirect, false, 15897, new Class[]{AppInfo.class}, DownloadConfigure.class);
    }

    /**
     * 注册 App 下载状态监听
     * @param statusChangeListener
     * @return
     */
    @Override
    public DownloadConfigure setAppStatusChangeListener(@NonNull AppStatusChangeListener statusChangeListener) {
        if (!PatchProxy.isSupport(new Object[]{statusChangeListener}, this, changeRedirect, false, 15895, new Class[]{AppStatusChangeListener.class}, DownloadConfigure.class)) {
            // The router is given the listener first, then AppDownloader's singleton; both must be
            // set for the listener to be known in both places.
            DownloadRouter.setAppStatusChangeListener(statusChangeListener);
            AppDownloader.getInstance().setAppStatusChangeListener(statusChangeListener);
            return this;
        }
        return (DownloadConfigure) PatchProxy.accessDispatch(new Object[]{statusChangeListener}, this, changeRedirect, false, 15895, new Class[]{AppStatusChangeListener.class}, DownloadConfigure.class);
    }

    /**
     * Differs from setUIFactory only in the parameter type, DownloadUiFactory, and skips the
     * PatchProxy check.
     */
    @Override
    public DownloadConfigure setUiFactory(@NonNull DownloadUiFactory uiFactory) {
        DownloadRouter.setUIFactory(uiFactory);
        return this;
    }

    @Override
    public DownloadConfigure setNetworkClient(@NonNull NetworkClient networkClient) {
        // A NetworkClient goes to the same router method name as setNetworkFactory, through the
        // overload that matches its type.
        DownloadRouter.setNetworkFactory(networkClient);
        return this;
    }

    @Override
    public DownloadConfigure setSettingsProvider(@NonNull DownloadSettingsProvider settingsProvider) {
        // The settings provider is stored through the setDownloadSettings overload that takes a
        // DownloadSettingsProvider.
        DownloadRouter.setDownloadSettings(settingsProvider);
        return this;
    }

    @Override
    public DownloadConfigure setPermissionChecker(@NonNull PermissionChecker permissionChecker) {
        // Overload of setPermissionChecker told apart only by its PermissionChecker parameter
        // type; it skips the PatchProxy check.
        DownloadRouter.setPermissionChecker(permissionChecker);
        return this;
    }

    @Override
    public DownloadConfigure setDownloadEventHandler(@NonNull DownloadMonitor eventHandler) {
        // The DownloadMonitor goes to setEventHandler, a separate slot from the logger given to
        // setEventLogger.
        DownloadRouter.setEventHandler(eventHandler);
        return this;
    }
}
