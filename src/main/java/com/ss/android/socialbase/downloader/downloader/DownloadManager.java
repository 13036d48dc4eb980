/*
 * Commands and queries over download tasks, addressed by task id, by url, or by url and save path.
 * Downloader.getInstance creates a DownloadFacade as this interface on first use and creates a new
 * one after each init.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.request.DownloadRequest;
import java.util.List;

public interface DownloadManager {
    void cancelTask(int downloadId);

    void clearTask(int downloadId);

    boolean deleteTask(DownloadInfo downloadInfo);

    void enqueueTask(int downloadId, DownloadRequest request);

    DownloadInfo getDownloadInfo(String url, String savePath);

    DownloadInfo getTaskById(int downloadId);

    List<DownloadInfo> getTasks(String key);

    boolean isServiceAlive();

    boolean isTaskRunning(int downloadId);

    void pauseAll();

    void pauseTask(int downloadId);

    void removeTask(int downloadId);

    void removeTasks(List<String> keyList);

    void restartTask(int downloadId);

    void resumeTask(int downloadId);
}
