/*
 * Starts an apk download for a url in the app's download folder and hands status changes to one
 * registered listener. It reuses a task that is already cached for the same url and folder, and
 * otherwise builds a new task before dispatching it to the executor.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.listener.AppStatusChangeListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;

/**
 * Starts app (apk) downloads on the downloader and reports each status change to the app's
 * status listener.
 */
public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    /**
     * volatile so that a listener set on one thread is seen by notifyStatus on another.
     */
    private volatile AppStatusChangeListener statusChangeListener;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void setAppStatusChangeListener(AppStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void notifyStatus(DownloadInfo info) {
        // The field is read once, so a concurrent reset to null can't fall between the null check
        // and the call.
        AppStatusChangeListener listener = statusChangeListener;
        if (listener != null && info != null) {
            // No exception is passed, and the status comes from the info itself.
            listener.onDownloadStatusChanged(info, null, info.getStatus());
        }
    }

    /**
     * Starts (or continues) the download of url into the app's download folder; returns the task
     * id, 0 when nothing could be started.
     */
    public int addDownloadTask(Context context, String url, String name, String title, String extra, boolean onlyWifi) {
        if (context == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        DownloadComponents.setAppContext(context);
        // The external app-specific folder can be null when shared storage isn't available; the
        // internal files/downloads folder is then used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        String savePath = dir.getPath();
        if (TextUtils.isEmpty(name)) {
            name = AppDownloadUtils.fileNameOf(url);
        }
        // The result 0 means no known task. When a nonzero id is found in the cache, that info is
        // dispatched unchanged, and the name, title, extra and onlyWifi of this call are ignored.
        int id = DownloadComponents.queryLevel(url, savePath);
        DownloadCache cache = DownloadComponents.getDownloadCache();
        DownloadInfo info = id != 0 ? cache.getTaskById(id) : null;
        if (info == null) {
            info = new DownloadInfo.Builder(url).name(name).title(title).savePath(savePath)
                    .extra(extra).onlyWifi(onlyWifi).build();
            // A nonzero id with no cached task is kept on the new info, so the task gets the id
            // queryLevel worked out.
            if (id != 0) {
                info.setId(id);
            }
        }
        DownloadComponents.getExecutorFactory().dispatchTask(new DownloadTask(info));
        return info.getId();
    }
}
