package com.ss.android.downloadlib;

import com.ss.android.download.api.download.listener.DownloadControlListener;
import com.ss.android.download.api.download.listener.DownloadStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the legacy downloader's downloads: status listeners (progress, finish) and
 * control listeners (a download deleted by the user).
 */
public class DownloadListenerManager {
    private static final DownloadListenerManager INSTANCE = new DownloadListenerManager();
    private final List<DownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DownloadControlListener> controlListeners = new CopyOnWriteArrayList<>();

    public static DownloadListenerManager getInstance() {
        return INSTANCE;
    }

    public List<DownloadStatusListener> getListeners() {
        return listeners;
    }

    public List<DownloadControlListener> getControlListeners() {
        return controlListeners;
    }
}
