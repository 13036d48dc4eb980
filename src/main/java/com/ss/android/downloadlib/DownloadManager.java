package com.ss.android.downloadlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.ss.android.download.api.DownloadConfigure;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.downloadad.api.AdDownloader;
import com.ss.android.downloadlib.addownload.DownloadRouter;
import com.ss.android.downloadlib.addownload.AdDownloadReceiver;
import com.ss.android.downloadlib.core.download.DownloadCallbackProvider;
import com.ss.android.downloadlib.core.download.DownloadCoreManager;
import com.ss.android.downloadlib.core.download.DownloadRecordManager;

/**
 * Entry of the download lib for the app: set it up, bind a view's listener to a download, act on
 * a click and unbind again. The work is done by {@link AdDownloadManagerImpl}.
 */
public class DownloadManager {
    private static volatile DownloadManager instance;
    private final DownloadConfigurator configurator = new DownloadConfigurator();
    private final AdDownloader adDownloader = new AdDownloader();

    private DownloadManager(Context context) {
        DownloadRouter.setContext(context);
        // The legacy downloader's completions reach the ad receiver through this callback.
        if (context != null) {
            DownloadCallbackProvider.setCallback(new AdDownloadReceiver(context));
        }
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public DownloadConfigure configure() {
        return configurator;
    }

    public DownloadConfigure getConfigurator() {
        return configurator;
    }

    public AdDownloader getAdDownloader() {
        return adDownloader;
    }

    /** Binds listeners to the legacy downloader's downloads and keeps their records. */
    public DownloadRecordManager getDispatcher() {
        return DownloadRecordManager.getInstance(DownloadRouter.getContext());
    }

    /** The legacy downloader, which enqueues downloads with the system download manager. */
    public DownloadCoreManager getDownloadManager() {
        return DownloadCoreManager.getInstance(DownloadRouter.getContext());
    }

    /** Binds the listener (under key hash, e.g. a view's hash) to the download of the model and loads its state. */
    public void bind(Context context, int hash, DownloadEventListener listener, DownloadEventModel model) {
        AdDownloadManagerImpl.getInstance().startDownload(findActivity(context), hash, listener, model);
    }

    public void bindEvent(Context context, int hash, DownloadEventListener listener, DownloadEventModel model) {
        bind(context, hash, listener, model);
    }

    public void startDownload(Context context, int hash, DownloadEventListener listener, DownloadEventModel model) {
        bind(context, hash, listener, model);
    }

    /** Takes every listener off the url's download. */
    public void unbind(String url) {
        AdDownloadManagerImpl.getInstance().pauseDownload(url);
    }

    /** Takes the listener of key hash off the url's download. */
    public void unbind(String url, int hash) {
        AdDownloadManagerImpl.getInstance().cancelDownload(url, hash);
    }

    public void updateStatus(String url, int hash) {
        unbind(url, hash);
    }

    /** A click of kind type (1 a fresh click, 2 a click on a running download) on the url's download. */
    public void action(String url, int type, DownloadEventConfig config, DownloadEventExtra extra) {
        AdDownloadManagerImpl.getInstance().updateDownloadParams(url, type, config, extra);
    }

    public void handleAction(String url, int type, DownloadEventConfig config, DownloadEventExtra extra) {
        action(url, type, config, extra);
    }

    public void download(String url, int type, DownloadEventConfig config, DownloadEventExtra extra) {
        action(url, type, config, extra);
    }

    public void startDownload(String url, int type, DownloadEventConfig config, DownloadEventExtra extra) {
        action(url, type, config, extra);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
