/*
 * Stores download tasks and their chunks by task id; FileFactory and TaskManager read and write
 * tasks through it, and InMemoryDownloadCache is the implementation shown. The default methods are
 * aliases or short chains over the abstract ones, so an implementation only has to supply those.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public interface DownloadCache {
    boolean containsTask(int taskId);

    void deleteTask(int id);

    DownloadInfo getCompletedTask(int taskId, long chunkBytes);

    List<ChunkInfo> getSegments(int taskId);

    DownloadInfo getTask(int id);

    DownloadInfo getTaskById(int key);

    DownloadInfo getTaskByKey(int keyId);

    DownloadInfo getTaskByPosition(int position);

    DownloadInfo getTaskWithFlag(int taskId, int flag);

    DownloadInfo getTaskWithId(int taskId, long writeChunkSemaphoreInitValue);

    DownloadInfo getTaskWithLength(int taskId, long totalLength);

    DownloadInfo getTaskWithMeta(int taskId, long totalLength, String eTag, String md5);

    List<DownloadInfo> getTasksByUrl(String url);

    boolean removeTask(DownloadInfo downloadInfo);

    DownloadInfo removeTaskById(int taskId, long chunkBytes);

    void saveInfo(ChunkInfo chunk);

    void updateProgress(int downloadId, int chunkIndex, long downloadedBytes);

    void updateTask(DownloadInfo downloadInfo);

    /**
     * Same as updateProgress, under a second name for chunk byte updates.
     */
    default void updateChunkBytes(int downloadId, int chunkIndex, long downloadedBytes) {
        updateProgress(downloadId, chunkIndex, downloadedBytes);
    }

    /**
     * Looks the task up, writes the byte count into it, stores it back and notifies listeners; an
     * unknown id does nothing, so no listener hears of it.
     */
    default void updateDownloadBytes(int downloadId, long curBytes) {
        DownloadInfo info = getTaskById(downloadId);
        if (info != null) {
            info.setCurBytes(curBytes);
            updateTask(info);
            // each flush of a running download tells its listeners the bytes so far
            TaskManager.dispatch(info);
        }
    }

    /**
     * This and getDownloadInfoList are plain aliases of getTaskById and getTasksByUrl.
     */
    default DownloadInfo getDownloadInfo(int downloadId) {
        return getTaskById(downloadId);
    }

    default List<DownloadInfo> getDownloadInfoList(String url) {
        return getTasksByUrl(url);
    }
}
