package com.ss.android.downloadad.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.config.DownloadRequest;
import com.ss.android.downloadlib.AdDownloadManagerImpl;
import com.ss.android.downloadlib.addownload.DownloadRouter;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.AppTaskManager;
import com.ss.android.socialbase.downloader.model.TaskInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads an ad's landing page starts, found again by the ad's id. Statuses are reported the way
 * {@link DownloadInfo} holds them: 1 waiting, 2 running, 4 paused, 8 finished, 16 failed.
 */
public class AdDownloader {
    private final Map<Long, String> urlsByAd = new ConcurrentHashMap<>();

    public void addAdDownload(long adId, String url) {
        if (adId > 0 && !TextUtils.isEmpty(url)) {
            urlsByAd.put(adId, url);
        }
    }

    public boolean hasAdDownload(long adId) {
        return urlsByAd.containsKey(adId);
    }

    /** Shows the progress of the ad's download on the listener (under key hash); false without one. */
    public boolean bind(Context context, long adId, String logExtra, DownloadEventListener listener, int hash) {
        String url = urlsByAd.get(adId);
        if (url == null) {
            return false;
        }
        DownloadRequest request = new DownloadRequest.Builder().setId(adId).setLogExtra(logExtra).setDownloadUrl(url).build();
        AdDownloadManagerImpl.getInstance().startDownload(context instanceof Activity ? (Activity) context : null, hash, listener, request);
        return true;
    }

    public void unbind(long adId, int hash) {
        String url = urlsByAd.get(adId);
        if (url != null) {
            AdDownloadManagerImpl.getInstance().cancelDownload(url, hash);
        }
    }

    /** Starts the download of url on the task downloader. */
    public void download(String url) {
        AppDownloader.getInstance().addDownloadTask(DownloadRouter.getContext(), url, null, null, null, false);
    }

    public DownloadInfo getDownloadInfo(String url) {
        Context context = DownloadRouter.getContext();
        TaskInfo task = context != null ? AppTaskManager.getInstance().queryTask(context, url) : null;
        if (task == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo(task.getId(), toLegacyStatus(task.getStatus()), task.currentBytes, task.totalBytes);
        info.url = url;
        return info;
    }

    /** What a click does in this status: pause a running download, go on with a paused one, open a finished one. */
    public void handleStatusAction(Activity activity, int status, long id, String packageName) {
        AppTaskManager.getInstance().handleStatus(activity, (int) id, toTaskStatus(status));
    }

    public static int toLegacyStatus(int taskStatus) {
        switch (taskStatus) {
            case -1:
            case -4:
                return 16;
            case -2:
                return 4;
            case -3:
                return 8;
            case 1:
                return 1;
            default:
                return taskStatus > 0 ? 2 : 0;
        }
    }

    static int toTaskStatus(int legacyStatus) {
        switch (legacyStatus) {
            case 1:
            case 2:
                return 4;
            case 4:
                return -2;
            case 8:
                return -3;
            default:
                return -1;
        }
    }
}
