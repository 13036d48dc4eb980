package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.TaskManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.TaskInfo;

import java.util.List;

/**
 * What a click on an app download does in each state, and the lookup of a url's task.
 */
public class AppTaskManager {
    private static final AppTaskManager INSTANCE = new AppTaskManager();

    public static AppTaskManager getInstance() {
        return INSTANCE;
    }

    /** Running: pause; paused, failed or cancelled: go on; finished: open the file. */
    public void handleStatus(Context context, int id, int status) {
        if (id == 0) {
            return;
        }
        if (status > 0) {
            Downloader.getInstance().pauseTask(id);
        } else if (status == -3) {
            AppDownloadUtils.tryOpenDownload(context, id);
        } else {
            Downloader.getInstance().resumeTask(id);
        }
    }

    /** The newest task of the url, or null. */
    public TaskInfo queryTask(Context context, String url) {
        if (context != null) {
            DownloadComponents.setAppContext(context);
        }
        List<DownloadInfo> infos = Downloader.getInstance().getTasks(url);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        DownloadInfo newest = infos.get(infos.size() - 1);
        return TaskManager.toTaskInfo(newest);
    }
}
