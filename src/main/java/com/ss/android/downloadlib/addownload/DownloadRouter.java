/*
 * Holds, in static volatile fields, what the app set the download lib up with, and reads it back
 * for the rest of the lib. Setters simply replace a field. The event logger, settings, UI factory
 * and action listener fall back to a plain default when unset, so callers use them without a null
 * check. The network client, both permission checkers and the app info can come back null.
 * dispatchStatus passes each status of a download to the app's status listener and event handler,
 * and useLegacyDownloader decides which downloader takes a download.
 */
package com.ss.android.downloadlib.addownload;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.DownloadSettingsProvider;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.PermissionChecker;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.socialbase.appdownloader.listener.AppStatusChangeListener;
import com.ss.android.socialbase.appdownloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * What the app set the download lib up with (see DownloadConfigurator), and which downloader a
 * download goes to. Parts the app left out get a plain default.
 */
public class DownloadRouter {
    private static final DownloadRouter INSTANCE = new DownloadRouter();
    private static volatile Context context;
    private static volatile DownloadEventLogger eventLogger;
    private static volatile NetworkClient networkFactory;
    private static volatile DownloadPermissionChecker permissionChecker;
    private static volatile PermissionChecker permissionHandler;
    private static volatile DownloadSettingsProvider downloadSettings;
    private static volatile DownloadUiFactory uiFactory;
    private static volatile DownloadActionListener actionListener;
    private static volatile AppInfo appInfo;
    private static volatile AppStatusChangeListener statusChangeListener;
    private static volatile DownloadMonitor eventHandler;

    public static DownloadRouter getInstance() {
        return INSTANCE;
    }

    public static void setContext(Context appContext) {
        if (appContext != null) {
            // The application context is kept, not the one passed in, so the static field does not
            // hold on to an activity. A null argument leaves the earlier context in place.
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setEventLogger(DownloadEventLogger logger) {
        eventLogger = logger;
    }

    public static DownloadEventLogger getEventLogger() {
        // With no logger set, each call returns a new empty anonymous logger, so events are
        // dropped without any caller needing a null check.
        return eventLogger != null ? eventLogger : new DownloadEventLogger() {
        };
    }

    public static void setNetworkFactory(NetworkClient factory) {
        networkFactory = factory;
    }

    public static NetworkClient getNetworkFactory() {
        return networkFactory;
    }

    public static void setPermissionChecker(DownloadPermissionChecker checker) {
        permissionChecker = checker;
    }

    /**
     * This overload is chosen by the argument's type. It fills the PermissionChecker field, which
     * DownloadHelper asks before the DownloadPermissionChecker.
     */
    public static void setPermissionChecker(PermissionChecker checker) {
        permissionHandler = checker;
    }

    public static DownloadPermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public static PermissionChecker getPermissionHandler() {
        return permissionHandler;
    }

    public static void setDownloadSettings(DownloadSettingsProvider settings) {
        downloadSettings = settings;
    }

    /** The app's download settings; an empty object when it gave none. */
    public static JSONObject getSettings() {
        // A missing provider and a provider returning null both give a new empty object. Keys can
        // then be read without a null check, but the object is new on each call, so changes made
        // to it are not kept.
        JSONObject settings = downloadSettings != null ? downloadSettings.getDownloadSettings() : null;
        return settings != null ? settings : new JSONObject();
    }

    public static void setUIFactory(DownloadUiFactory factory) {
        uiFactory = factory;
    }

    public static DownloadUiFactory getUiFactory() {
        if (uiFactory == null) {
            // Built on first use and stored, so later calls return the same factory until the app
            // sets its own.
            uiFactory = new DownloadUiFactory() {
                @Override
                public Notification buildNotification(NotificationCompat.Builder builder) {
                    return builder.build();
                }

                @Override
                public Dialog createDialog(com.ss.android.download.api.model.DialogModel dialogModel) {
                    // The default makes no dialog, so callers get null and must handle it.
                    return null;
                }

                @Override
                public void showToast(Context context, String message, Drawable icon, int gravity) {
                    if (context != null) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }
        return uiFactory;
    }

    public static void setActionListener(DownloadActionListener listener) {
        actionListener = listener;
    }

    public static DownloadActionListener getActionListener() {
        // As with the logger, an empty listener stands in when none is set, and a new one is
        // returned on each call.
        return actionListener != null ? actionListener : new DownloadActionListener() {
        };
    }

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static void setAppStatusChangeListener(AppStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public static void setEventHandler(DownloadMonitor handler) {
        eventHandler = handler;
    }

    /**
     * The legacy (system) downloader takes a download it already holds a record of, or one whose
     * model asks for it (type 1); the task downloader takes the others.
     */
    public static boolean useLegacyDownloader(boolean hasLegacyRecord, int downloaderType) {
        // For example, a download with a legacy record and type 2 still goes to the legacy
        // downloader. With no record and type 2, it goes to the task downloader.
        return hasLegacyRecord || downloaderType == 1;
    }

    /** Tells the app's status listener and event handler about a status of a download. */
    public void dispatchStatus(DownloadInfo downloadInfo, BaseException baseException, int status) {
        // Each field is read once into a local, so a listener cleared by another thread after the
        // null check is still the one called, and no null is called.
        AppStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onDownloadStatusChanged(downloadInfo, baseException, status);
        }
        DownloadMonitor handler = eventHandler;
        if (handler != null) {
            handler.monitor(downloadInfo, baseException, status);
        }
    }
}
